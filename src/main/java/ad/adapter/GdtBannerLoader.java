package ad.adapter;

import android.app.Activity;

import app.download.AdEventHandler;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** The GDT banner loader of the mediation adapter: adapter is the mediation loader it reports to. */
public final class GdtBannerLoader {
    public final MediationAdLoaderBaseFunction adapter;

    public GdtBannerLoader(MediationAdLoaderBaseFunction adapter) {
        this.adapter = adapter;
    }

    /** Loads one banner for the slot: its view reports to an AdEventHandler, which answers the adapter once. */
    public GdtBannerAdBridge load(Activity activity, MediationAdSlotValueSet slot) {
        GdtBannerAdBridge bridge = new GdtBannerAdBridge(this);
        bridge.bannerView = new UnifiedBannerView(activity, slot.getADNId(), new AdEventHandler(bridge, 0));
        bridge.bannerView.loadAD();
        return bridge;
    }
}
