// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): what any loaded ad answers.
package com.qq.e.comm.pi;

import java.util.Map;

public interface LADI {
    boolean isValid();

    Map<String, Object> getExtraInfo();
}
