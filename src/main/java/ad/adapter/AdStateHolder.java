package ad.adapter;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.LADI;

import java.util.function.Function;

/** One loaded GDT self-render ad as the mediation's ad: its state, id and lifecycle calls go through the posted tasks of this package. */
public final class AdStateHolder extends MediationBaseAdBridge {
    public final NativeUnifiedADData adData;
    /** The same ad, as the validity check reads it. */
    public final LADI ad;
    /** The event listener the app gave for this ad; dropped when the ad is destroyed. */
    public Object listener;

    public AdStateHolder(Function<SparseArray<Object>, Object> gmAd, NativeUnifiedADData adData) {
        super(gmAd);
        this.adData = adData;
        this.ad = adData;
    }

    /** The ready status: 2 while the ad is held and valid, 4 otherwise. */
    public Object getAdState() {
        return new AdValidityCallable2(this).call();
    }
}
