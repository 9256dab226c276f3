/*
 * Holds the listener passed to a Kuaishou interstitial load, together with the request, slot and
 * mediation function that listener needs. On load it keeps the chosen ad and its
 * KsInterstitialAdapter in mutable fields, and links the adapter back to this callback so the
 * adapter can reach the load later.
 */
package ads.bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;
import java.util.function.Function;

/**
 * The result of one Kuaishou interstitial load: the first ad becomes a KsInterstitialAdapter with
 * the request's mediation function and is reported to the loader; an empty answer or an error
 * fails the load.
 */
public final class InterstitialLoadCallback {
    public final InterstitialRequest request;
    public final MediationAdSlotValueSet adSlot;
    public final Function<SparseArray<Object>, Object> gmBridge;
    public BaseKSAd ksAd;
    public KsInterstitialAdapter adapter;

    public final KsLoadManager.InterstitialAdListener listener = new KsLoadManager.InterstitialAdListener() {
        @Override
        public void onError(int code, String msg) {
            request.loader.notifyAdFailed(code, msg);
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
            // Null entries are skipped, so the first non-null ad wins; a null list, an empty list
            // or one holding only nulls falls through to the 80001 failure.
            if (ads != null) {
                for (KsInterstitialAd ad : ads) {
                    if (ad == null) continue;
                    ksAd = ad;
                    adapter = new KsInterstitialAdapter(adSlot, gmBridge, ad);
                    // ksAd, the adapter's back link and request.loaded are all set before the
                    // loader hears of success, so anything that success triggers already sees
                    // them.
                    adapter.loadCallback = InterstitialLoadCallback.this;
                    request.loaded = true;
                    request.loader.notifyAdSuccess(adapter, gmBridge);
                    return;
                }
            }
            request.loader.notifyAdFailed(80001, "请求成功，但无广告可用");
        }
    };

    public InterstitialLoadCallback(InterstitialRequest request, MediationAdSlotValueSet adSlot, Function<SparseArray<Object>, Object> gmBridge) {
        this.request = request;
        this.adSlot = adSlot;
        this.gmBridge = gmBridge;
    }
}
