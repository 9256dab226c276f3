package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;

/**
 * A Kuaishou banner-slot request: loads the slot as a banner, a template feed ad or a self-render
 * ad (by kind) and hands the result to the load function through the matching listener.
 */
public final class AdLoadRequest implements AdSlotCallback {
    public static final int KIND_BANNER = 0;
    public static final int KIND_FEED = 1;
    public static final int KIND_NATIVE = 2;

    public final MediationAdLoaderBaseFunction loadFunction;
    /** The same loader, under the name the feed render listener reads. */
    public final MediationAdLoaderBaseFunction nativeAd;
    public final WeakReference<Context> contextRef;
    public final int kind;
    /** Feed results are handed over on the main looper when set. */
    public final boolean notifyFirst;
    public MediationAdSlotValueSet adSlot;
    public String slotId;

    public AdLoadRequest(MediationAdLoaderBaseFunction loadFunction, Context context, int kind, boolean notifyFirst) {
        this.loadFunction = loadFunction;
        this.nativeAd = loadFunction;
        this.contextRef = new WeakReference<>(context);
        this.kind = kind;
        this.notifyFirst = notifyFirst;
    }

    @Override
    public void loadAd(MediationAdSlotValueSet slot) {
        adSlot = slot;
        slotId = slot.getADNId();
        long posId;
        try {
            posId = Long.parseLong(slotId);
        } catch (Exception e) {
            loadFunction.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        KsSceneUtils.applyConfig(builder, slot, "BANNER");
        KsScene scene = builder.build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            loadFunction.notifyAdFailed(80001, "loadManager is null can not load ads");
            return;
        }
        switch (kind) {
            case KIND_FEED:
                loadManager.loadConfigFeedAd(scene, new FeedLoadListener(this));
                break;
            case KIND_NATIVE:
                loadManager.loadNativeAd(scene, new NativeLoadListener(this));
                break;
            default:
                loadManager.loadBannerAd(scene, new BannerLoadListener(this));
                break;
        }
    }
}
