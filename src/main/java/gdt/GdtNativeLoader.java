package gdt;

import android.content.Context;
import android.util.SparseArray;

import app.network.NetworkAdHelper;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/** The GDT self-render loader of the mediation adapter: loaded ads go to bridge, a failure to the loader's failure report. */
public class GdtNativeLoader extends MediationAdLoaderBaseFunction {
    public Function<SparseArray<Object>, Object> bridge;
    /** The log tag: the loader's class name. */
    public final String tag = getClass().getSimpleName();

    /** Loads the slot's self-render ads; the answer comes back through a NetworkAdHelper. */
    public void loadAd(Context context, MediationAdSlotValueSet slot) {
        adSlot = slot;
        new NativeUnifiedAD(context, slot.getADNId(), new NetworkAdHelper(this, 0)).loadData(slot.getAdCount());
    }

    /** Reports the GDT error's code and message; a null error reports -1, "no ad". */
    public static void notifyLoadFailed(GdtNativeLoader loader, AdError error) {
        if (error == null) {
            loader.notifyAdFailed(-1, "no ad");
        } else {
            loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
