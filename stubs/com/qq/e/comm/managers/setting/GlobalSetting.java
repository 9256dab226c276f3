// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): global settings.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.clear();
        if (info != null) convOptimizeInfo.putAll(info);
    }
}
