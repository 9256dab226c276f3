package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsDrawLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public final class DrawAdLoader {

    public final KsDrawLoader drawLoader;
    public boolean autoPlay;

    public DrawAdLoader(final KsDrawLoader drawLoader) {
        this.drawLoader = drawLoader;
    }

    /**
     * Failures are reported through notifyAdFailed, never thrown. Results arrive later through the
     * listener.
     */
    public final void loadAd(final Context context, final MediationAdSlotValueSet set) {
        final KsDrawLoader drawLoader = this.drawLoader;
        long longValue;
        try {
            // A null or non-numeric ADN id fails the load with 80001 before any request is built.
            longValue = Long.valueOf(set.getADNId());
        }
        catch (final Exception ex) {
            drawLoader.notifyAdFailed(80001, "\u4ee3\u7801\u4f4dID\u4e0d\u5408\u6cd5");
            return;
        }
        final KsScene.Builder builder = new KsScene.Builder(longValue);
        KsSceneUtils.applySlotConfig(builder, set, "DRAW");
        final KsScene scene = builder.height(set.getHeight()).width(set.getWidth()).adNum(set.getAdCount()).build();
        // autoPlay is read now, so later changes do not affect a load already started.
        final boolean autoPlay = this.autoPlay;
        final DrawLoaderHolder holder = new DrawLoaderHolder();
        holder.loader = drawLoader;
        final DrawAdLoadListener listener = new DrawAdLoadListener(holder, context, set, autoPlay);
        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadDrawAd(scene, listener);
        }
        else {
            // Without a load manager no request is possible, so the failure is reported instead.
            drawLoader.notifyAdFailed(80001, "loadManager is null can not load ads");
        }
    }
}
