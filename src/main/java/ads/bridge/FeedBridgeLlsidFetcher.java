package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

/** Reads the "llsid" entry from the ad's media extra info. */
public final class FeedBridgeLlsidFetcher implements Callable {
    public final FeedAdBridge holder;

    public FeedBridgeLlsidFetcher(FeedAdBridge holder) { this.holder = holder; }

    @Override
    public Object call() {
        try {
            BaseKSAd ad = holder.feedAd;
            if (ad != null) {
                // Any exception here, including a null extra-info map, is caught below, so the
                // caller gets null instead.
                Object value = ad.getMediaExtraInfo().get("llsid");
                if (value != null) return value.toString();
            }
        } catch (Throwable t) {
            // any failure yields null
        }
        return null;
    }
}
