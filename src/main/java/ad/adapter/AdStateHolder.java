package ad.adapter;

import android.util.SparseArray;
import android.view.View;

import adapter.AdAdapter;
import app.callback.MultiHandler;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;

import java.util.List;
import java.util.function.Function;

/**
 * One loaded GDT self-render ad as the mediation's ad: its price is the ad's eCPM, its show and
 * click reach the mediation-side ad through the event listener registered here; its state, id and
 * lifecycle calls go through the posted tasks of this package.
 */
public final class AdStateHolder extends AdAdapter {
    public final NativeUnifiedADData adData;
    /** The same ad, as the validity check reads it. */
    public final LADI ad;
    /** The event listener registered on the ad; dropped when the ad is destroyed. */
    public Object listener;

    public AdStateHolder(Function<SparseArray<Object>, Object> gmAd, NativeUnifiedADData adData) {
        this.mGMAd = gmAd;
        this.adData = adData;
        this.ad = adData;
        setCpm(Math.max(adData.getECPM(), 0));
        MultiHandler events = new MultiHandler(this, 11);
        listener = events;
        adData.setNativeAdEventListener(events);
    }

    /** The ready status: 2 while the ad is held and valid, 4 otherwise. */
    public Object getAdState() {
        return new AdStateValidityCallable(this).call();
    }

    /** Binds the ad to the container the mediation shows it in; clickViews report clicks. */
    public void registerViews(NativeAdContainer container, List<View> clickViews) {
        adData.bindAdToView(container.getContext(), container, null, clickViews);
    }
}
