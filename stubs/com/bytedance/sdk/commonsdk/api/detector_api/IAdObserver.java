// Stand-in for the drama SDK's commonsdk ad detector API: an observer of ad events.
package com.bytedance.sdk.commonsdk.api.detector_api;

public interface IAdObserver {
    void onAdEvent(AdEvent event);
}
