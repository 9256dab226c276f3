package ads.bridge;

import java.util.concurrent.Callable;

public final class NativeBridgeLlsidCallable implements Callable {

    public final NativeAdBridge ad;

    public NativeBridgeLlsidCallable(final NativeAdBridge ad) {
        this.ad = ad;
    }

    @Override
    public Object call() {
        // Returns the llsid from the ad's media extras as a string. It is null when there is no
        // ad, no such key, or reading the extras throws.
        final NativeAdBridge ad = this.ad;
        try {
            Object o = null;
            if (ad.nativeAd != null) {
                // A null extras map throws here and is caught, so the result is null.
                final Object value = ad.nativeAd.getMediaExtraInfo().get("llsid");
                if (value != null) {
                    o = value.toString();
                }
                return o;
            }
        }
        catch (Throwable t) {
            // extra info is optional; fall back to null
        }
        return null;
    }
}
