package ads.bridge;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/** A Kuaishou slot loader that a posted task starts with the slot's values. */
public interface AdSlotCallback {
    void loadAd(MediationAdSlotValueSet adSlot);
}
