// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): base of the adapter's ad objects: mGMAd is the mediation-side ad that events are sent to.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import java.util.function.Function;

public abstract class MediationBaseAdBridge extends AdnAdapterBaseFunction {
    public Function<SparseArray<Object>, Object> mGMAd;
    public MediationAdSlotValueSet adSlot;

    public MediationBaseAdBridge() {
    }

    public MediationBaseAdBridge(MediationAdSlotValueSet adSlot, Function<SparseArray<Object>, Object> gmAd) {
        this.adSlot = adSlot;
        this.mGMAd = gmAd;
    }

    public boolean isMuted() {
        return adSlot != null && adSlot.isMuted();
    }
}
