// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): reward callback.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
