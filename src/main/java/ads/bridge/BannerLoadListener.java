/*
 * Bridges the banner load callback to the mediation loader: a non-null banner is wrapped in an
 * adapter and reported as success, while a null banner or an SDK error is reported as failure.
 */
package ads.bridge;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

/** Banner load callback. */
public final class BannerLoadListener implements KsLoadManager.BannerAdListener {

    public final AdLoadRequest request;

    public BannerLoadListener(AdLoadRequest request) {
        this.request = request;
    }

    @Override
    public final void onBannerAdLoad(KsBannerAd ad) {
        AdLoadRequest request = this.request;
        MediationAdLoaderBaseFunction loadFunction = request.loadFunction;
        // A load that returns no banner still counts as a failure and is reported with code 80001
        // and a fixed message.
        if (ad == null) {
            loadFunction.notifyAdFailed(80001, "load\u6210\u529f\uff0c\u8fd4\u56de\u4e3a\u7a7a");
            return;
        }
        // Success is notified directly on the callback's thread, with the adapter and its
        // mediation-side ad.
        BannerAdAdapter adapter = new BannerAdAdapter(request, ad, request.adSlot, request.slotId);
        loadFunction.notifyAdSuccess(adapter, adapter.mGMAd);
    }

    @Override
    public final void onError(int code, String msg) {
        request.loadFunction.notifyAdFailed(code, msg);
    }
}
