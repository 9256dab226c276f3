package ad.adapter;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Express load result: the loaded views are the ads handed to the loader, each with its own
 * mediation function that gets show (1008), click (1009) and close (1014); each view is rendered
 * at once.
 */
public final class NativeAdListener implements NativeExpressAD.NativeExpressADListener {
    public final NativeAdLoader owner;
    private final Map<NativeExpressADView, Function<SparseArray<Object>, Object>> gmAds = new IdentityHashMap<>();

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
                gmAds.put(view, owner.loader.getGMBridge());
                ads.add(view);
            }
        }
        if (ads.isEmpty()) {
            owner.loader.notifyAdFailed(80001, "no ad");
            return;
        }
        owner.loader.notifyAdSuccess(ads);
        for (Object view : ads) ((NativeExpressADView) view).render();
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
        gmAds.remove(view);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    private void send(NativeExpressADView view, int code) {
        Function<SparseArray<Object>, Object> gmAd = gmAds.get(view);
        if (gmAd == null) return;
        SparseArray<Object> values = new SparseArray<>();
        com.ss.ttvideoengine.a_2.k(code, values, -99999987, -99999985, Void.class);
        gmAd.apply(values);
    }
}
