package nativead;

import android.app.Activity;
import android.util.SparseArray;

import app.ads.bridge.AdBridge;
import app.callback.MultiHandler;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/**
 * A GDT interstitial load of the mediation adapter: callback receives the load events, holder is
 * the ad, made by prepare() when the load starts.
 */
public class AdRequest extends MediationAdLoaderBaseFunction {
    public Function<SparseArray<Object>, Object> callback;
    public AdHolder holder;
    public UnifiedInterstitialAD interstitialAd;

    /** Starts a full-screen load for posId: load events come back through a MultiHandler of kind 10, video events through an AdBridge of kind 8 to the holder. */
    public void load(Activity activity, String posId) {
        prepare();
        interstitialAd = new UnifiedInterstitialAD(activity, posId, new MultiHandler(this, 10));
        interstitialAd.setMediaListener(new AdBridge(holder, 8));
        interstitialAd.loadFullScreenAD();
    }

    /** Shows the loaded ad full screen. */
    public void show(Activity activity) {
        interstitialAd.showFullScreenAD(activity);
    }

    /** Makes the ad for the mediation SDK, with its own mediation-side function, once. */
    public void prepare() {
        if (holder == null) {
            holder = new AdHolder();
            holder.callback = getGMBridge();
        }
    }
}
