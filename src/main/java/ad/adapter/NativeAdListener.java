/*
 * Turns GDT express-ad results into mediation ads and routes their events. gmAds is the state
 * linking the two phases: onADLoaded fills it, while exposure, click and close look a view up in
 * it. They then send an event code through that view's own GdtExpressAd callback.
 */
package ad.adapter;

import android.util.SparseArray;

import app.download.pause.MultiTypeHolder;
import gdt.GdtExpressAd;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Express load result: each loaded view becomes a GdtExpressAd handed to the loader, with its own
 * mediation function that gets its price (8016, client bidding), show (1008), click (1009), close
 * (1014) and its video's events; each view is rendered at once.
 */
public final class NativeAdListener implements NativeExpressAD.NativeExpressADListener {
    public final NativeAdLoader owner;
    /**
     * Identity keys mean the view passed back in a callback must be the very instance that was
     * loaded. An unknown or already-closed view finds no ad, and its event is dropped.
     */
    private final Map<NativeExpressADView, GdtExpressAd> gmAds = new IdentityHashMap<>();

    public NativeAdListener(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onNoAD(AdError error) {
        owner.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<Object> ads = new ArrayList<>();
        if (views != null) {
            for (NativeExpressADView view : views) {
                if (view == null) continue;
                GdtExpressAd ad = new GdtExpressAd(view, owner.loader.getGMBridge());
                view.setMediaListener(new MultiTypeHolder(ad, 11));
                if (owner.loader.isClientBidding()) {
                    SparseArray<Object> values = new SparseArray<>();
                    // A negative eCPM is clamped, so for example -1 is sent as 0.0.
                    values.put(8016, Math.max(view.getECPM(), 0.0));
                    ad.callback.apply(values);
                }
                gmAds.put(view, ad);
                ads.add(ad);
            }
        }
        // A null list, or a list holding only null views, is reported as failure 80001 "no ad"
        // rather than as an empty success.
        if (ads.isEmpty()) {
            owner.loader.notifyAdFailed(80001, "no ad");
            return;
        }
        owner.loader.notifyAdSuccess(ads);
        // Rendering comes after notifyAdSuccess, so the loader already holds every ad when its
        // view renders.
        for (Object ad : ads) ((GdtExpressAd) ad).view.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        send(view, 1008);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        send(view, 1009);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        send(view, 1014);
        // The close is forwarded before the entry is removed, so later callbacks for the same view
        // are ignored by send.
        gmAds.remove(view);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    private void send(NativeExpressADView view, int code) {
        GdtExpressAd ad = gmAds.get(view);
        if (ad == null) return;
        SparseArray<Object> values = new SparseArray<>();
        com.ss.ttvideoengine.a_2.k(code, values, -99999987, -99999985, Void.class);
        ad.callback.apply(values);
    }
}
