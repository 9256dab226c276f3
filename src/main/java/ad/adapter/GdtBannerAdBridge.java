package ad.adapter;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** One GDT banner of the mediation adapter: its loader, its view, and whether its load answer was given. */
public final class GdtBannerAdBridge extends MediationBaseAdBridge {
    public final GdtBannerLoader loader;
    public UnifiedBannerView bannerView;
    public boolean callbackHandled;

    public GdtBannerAdBridge(GdtBannerLoader loader) {
        super(loader.adapter.getGMBridge());
        this.loader = loader;
    }
}
