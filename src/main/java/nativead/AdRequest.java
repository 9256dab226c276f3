package nativead;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

import java.util.function.Function;

/**
 * A GDT interstitial load of the mediation adapter: callback receives the load events, holder is
 * the ad once prepare() made it.
 */
public class AdRequest extends MediationAdLoaderBaseFunction {
    public Function<SparseArray<Object>, Object> callback;
    public AdHolder holder;

    /** Makes the ad for the mediation SDK, with its own mediation-side function, once. */
    public void prepare() {
        if (holder == null) {
            holder = new AdHolder();
            holder.callback = getGMBridge();
        }
    }
}
