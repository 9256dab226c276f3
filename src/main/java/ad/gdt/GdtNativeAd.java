package ad.gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native ad of the mediation adapter: its events go to eventBridge, the mediation-side ad. */
public class GdtNativeAd {
    public Function<SparseArray<Object>, Object> eventBridge;

    /** Sends the click event (1009) when a bridge is attached. */
    public void notifyClick() {
        if (eventBridge != null) {
            SparseArray<Object> event = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(1009, event, -99999987, -99999985, Void.class);
            eventBridge.apply(event);
        }
    }
}
