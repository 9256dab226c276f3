// Stand-in for the drama SDK's commonsdk ad detector API: receives a detection result.
package com.bytedance.sdk.commonsdk.api.detector_api;

public interface IDetectCallback<T> {
    void onSuccess(T result);
}
