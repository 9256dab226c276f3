package nativead;

import android.content.Context;
import android.util.SparseArray;

import app.callback.MultiHandler;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/**
 * A GDT self-render load of the mediation adapter (like gdt.GdtNativeLoader, with callback for its
 * bridge): loaded ads go to callback, a failure to the loader's failure report.
 */
public class NativeAdLoader extends MediationAdLoaderBaseFunction {
    public Function<SparseArray<Object>, Object> callback;

    /** Loads count self-render ads for posId; the answer comes back through a MultiHandler of kind 9. */
    public void load(Context context, String posId, int count) {
        new NativeUnifiedAD(context, posId, new MultiHandler(this, 9)).loadData(count);
    }

    /** Reports the GDT error's code and message; a null error reports -1, "no ad". */
    public static void handleError(NativeAdLoader loader, AdError error) {
        AdErrorWrapper wrapped = new AdErrorWrapper(error);
        loader.notifyAdFailed(wrapped.code, wrapped.message);
    }
}
