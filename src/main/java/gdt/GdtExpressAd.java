package gdt;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** A GDT express ad handed to the mediation SDK: its view, and callback, the mediation-side ad its events (video ones too) go to. */
public class GdtExpressAd {
    public final NativeExpressADView view;
    public Function<SparseArray<Object>, Object> callback;

    public GdtExpressAd(NativeExpressADView view, Function<SparseArray<Object>, Object> callback) {
        this.view = view;
        this.callback = callback;
    }
}
