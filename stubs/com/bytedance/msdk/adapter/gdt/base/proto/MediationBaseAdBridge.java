// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): base of the adapter's ad objects: mGMAd is the mediation-side ad that events are sent to; the price the adapter sets is kept.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> mGMAd;
    private double cpm;
    public String cpmLevel;

    public MediationBaseAdBridge() {
    }

    public MediationBaseAdBridge(Function<SparseArray<Object>, Object> gmAd) {
        this.mGMAd = gmAd;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String level) {
        this.cpmLevel = level;
    }
}
