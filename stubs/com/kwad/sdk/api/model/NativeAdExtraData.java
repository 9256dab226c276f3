// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): extra options of a native ad request.
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    public boolean enableRotate;

    public NativeAdExtraData setEnableRotate(boolean enable) {
        this.enableRotate = enable;
        return this;
    }
}
