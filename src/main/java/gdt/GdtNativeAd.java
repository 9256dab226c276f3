package gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native ad handed to the mediation SDK: its events go to bridge, the mediation-side ad. */
public class GdtNativeAd {
    public Function<SparseArray<Object>, Object> bridge;

    /** Sends the click event (1009) when a bridge is attached. */
    public void notifyClicked() {
        if (bridge != null) {
            SparseArray<Object> event = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1009, event, -99999987, -99999985, Void.class);
            bridge.apply(event);
        }
    }
}
