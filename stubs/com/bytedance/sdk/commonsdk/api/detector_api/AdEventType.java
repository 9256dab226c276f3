// Stand-in for the drama SDK's commonsdk ad detector API: kinds of ad events.
package com.bytedance.sdk.commonsdk.api.detector_api;

public enum AdEventType {
    AD_EVENT_CLOSE
}
