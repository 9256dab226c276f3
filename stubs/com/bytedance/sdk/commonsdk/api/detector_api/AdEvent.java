// Stand-in for the drama SDK's commonsdk ad detector API: one detected ad event.
package com.bytedance.sdk.commonsdk.api.detector_api;

import android.os.Bundle;

public class AdEvent {
    public final AdEventType type;
    public final int adType;
    public final Bundle extra;

    public AdEvent(AdEventType type, int adType, Bundle extra) {
        this.type = type;
        this.adType = adType;
        this.extra = extra;
    }
}
