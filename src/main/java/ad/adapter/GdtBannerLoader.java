package ad.adapter;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

/** The GDT banner loader of the mediation adapter: adapter is the mediation loader it reports to. */
public final class GdtBannerLoader {
    public final MediationAdLoaderBaseFunction adapter;

    public GdtBannerLoader(MediationAdLoaderBaseFunction adapter) {
        this.adapter = adapter;
    }
}
