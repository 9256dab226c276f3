/*
 * Starts an interstitial ad load through the Ks SDK for a mediation loader. It parses the loader's
 * ADN id, builds a scene from that id and the slot settings, and gives the SDK the listener of a
 * callback object that holds this request, the slot and the loader's bridge.
 */
package ads.bridge;

import com.bytedance.msdk.adapter.ks.KsInterstitialLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public final class InterstitialRequest {
    public boolean loaded;
    public final KsInterstitialLoader loader;

    public InterstitialRequest(KsInterstitialLoader loader) {
        this.loader = loader;
    }

    public final void loadAd(MediationAdSlotValueSet adSlot) {
        KsInterstitialLoader loader = this.loader;

        long adnId;
        // Any exception while turning the id into a long ends the load at once with failure code
        // 80001, so no scene is built or requested.
        try {
            adnId = Long.valueOf(loader.getAdnId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(adnId);
        // Slot options are copied onto the builder under the interstitial tag before build, so the
        // built scene carries them.
        KsSceneUtils.configure(builder, adSlot, "INTERSTITIAL");
        KsScene scene = builder.build();
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this, adSlot, loader.getGMBridge());
        MediationApiLog.i("TMe", "ks_KsInterstitialLoader loadAd");
        // Load results come back through the callback's listener, not through this method.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, callback.listener);
    }
}
