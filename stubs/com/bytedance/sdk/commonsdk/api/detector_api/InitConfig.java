// Stand-in for the drama SDK's commonsdk ad detector API: the detector's init settings: the context and the ad activities its caller names (class name to ad type).
package com.bytedance.sdk.commonsdk.api.detector_api;

import android.content.Context;

import java.util.Map;

public class InitConfig {
    private final Context context;
    private final Map<String, Integer> adActivities;

    public InitConfig(Context context, Map<String, Integer> adActivities) {
        this.context = context;
        this.adActivities = adActivities;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Integer> getAdActivities() {
        return adActivities;
    }
}
