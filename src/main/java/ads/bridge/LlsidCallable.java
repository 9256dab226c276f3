/*
 * Reads the llsid entry from the banner's Ks ad media extra info as a string. It returns null when
 * the ad is absent, the key is missing, or any Throwable is raised during the lookup.
 */
package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

public final class LlsidCallable implements Callable {
    public final BannerAdAdapter ad;

    public LlsidCallable(BannerAdAdapter bannerAdAdapter) {
        this.ad = bannerAdAdapter;
    }

    @Override
    public Object call() {
        BannerAdAdapter bannerAdAdapter = this.ad;
        try {
            BaseKSAd baseKSAd = bannerAdAdapter.ksAd;
            if (baseKSAd == null) {
                return null;
            }
            Object obj = baseKSAd.getMediaExtraInfo().get("llsid");
            if (obj != null) {
                return obj.toString();
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
