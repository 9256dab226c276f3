/*
 * Bridges the native load callback to the mediation loader: the first non-null ad in the list is
 * wrapped in a FeedAdHolder and reported as success, and an SDK error or an empty list is reported
 * as failure.
 */
package ads.bridge;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/** Native load callback; reports the first non-null ad only. */
public final class NativeLoadListener implements KsLoadManager.NativeAdListener {

    public final AdLoadRequest request;

    public NativeLoadListener(AdLoadRequest request) {
        this.request = request;
    }

    @Override
    public final void onError(int code, String msg) {
        request.loadFunction.notifyAdFailed(code, msg);
    }

    @Override
    public final void onNativeAdLoad(List ads) {
        AdLoadRequest request = this.request;
        MediationAdLoaderBaseFunction loadFunction = request.loadFunction;
        if (ads == null || ads.isEmpty()) {
            loadFunction.notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
            return;
        }
        // Later ads are ignored after the first success, and a list holding only nulls ends the
        // loop with no notification at all.
        for (KsNativeAd ad : (List<KsNativeAd>) ads) {
            if (ad != null) {
                FeedAdHolder holder = new FeedAdHolder(request, ad, request.adSlot, request.slotId);
                loadFunction.notifyAdSuccess(holder, holder.mGMAd);
                return;
            }
        }
    }
}
