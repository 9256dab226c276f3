/*
 * Forwards Ks banner interaction events to the mediation ad held by a BannerAdAdapter. Click,
 * close and show each build a fresh SparseArray and pass it through a_2.k with their own event
 * code (1009, 1014 and 1008), then hand it to mGMAd.apply. Show errors are only logged.
 */
package ads.bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

public final class KsBannerListener implements KsBannerAd.BannerAdInteractionListener {
    public final BannerAdAdapter bridge;

    public KsBannerListener(BannerAdAdapter bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAdClicked() {
        MediationBaseAdBridge bridge = this.bridge;
        // An event that arrives while no mediation ad is attached is dropped, not queued.
        if (bridge.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1009, values, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(values);
        }
    }

    @Override
    public final void onAdClose() {
        MediationBaseAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1014, values, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(values);
        }
    }

    @Override
    public final void onAdShow() {
        MediationBaseAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1008, values, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(values);
        }
    }

    @Override
    public final void onAdShowError(int code, String msg) {
        // The error is not passed on to mGMAd, so the mediation side gets no call for a failed
        // show.
        MediationApiLog.i("ksBanner", "onAdShowError code: " + code + " msg: " + msg);
    }
}
