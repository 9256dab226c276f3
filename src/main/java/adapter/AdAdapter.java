package adapter;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

/** A GDT native ad of the mediation adapter: its show (1008) and click (1009) go to the mediation-side ad. */
public class AdAdapter extends MediationBaseAdBridge {
    public void notifyOnClickAd() {
        send(1009);
    }

    public void notifyOnShowAd() {
        send(1008);
    }

    private void send(int event) {
        if (mGMAd != null) {
            SparseArray<Object> values = new SparseArray<>();
            com.ss.ttvideoengine.a_2.k(event, values, -99999987, -99999985, Void.class);
            mGMAd.apply(values);
        }
    }
}
