package ads.bridge;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public final class NativeVideoUrlCallable implements Callable {

    public final NativeAdBridge ad;

    public NativeVideoUrlCallable(final NativeAdBridge ad) {
        this.ad = ad;
    }

    @Override
    public Object call() {
        final NativeAdBridge ad = this.ad;
        if (ad.isUseCustomVideo()) {
            final KsNativeAd c = ad.nativeAd;
            if (c != null) {
                return c.getVideoUrl();
            }
        }
        // Returns an empty string, never null, when custom video is off or no native ad is held.
        return "";
    }
}
