// Stand-in for the drama SDK's commonsdk ad detector API: the detector's init settings.
package com.bytedance.sdk.commonsdk.api.detector_api;

import android.content.Context;

public class InitConfig {
    private final Context context;

    public InitConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
