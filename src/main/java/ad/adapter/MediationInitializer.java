package ad.adapter;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/** Sets up an ad network's adapter with the mediation init config (GenericTask 11). */
public interface MediationInitializer {
    void initialize(MediationInitConfig config);
}
