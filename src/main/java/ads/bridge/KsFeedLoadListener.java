/*
 * Turns each feed ad from an express load into a FeedAdBridge, pushes its initial values to the
 * mediation side, attaches an interaction listener and sound setting, and reports all results to
 * the loader in one success call. An SDK error, or a null or empty list, goes to notifyAdFailed
 * with no success call. Null entries are skipped one by one, so the success list can be shorter
 * than the SDK list.
 */
package ads.bridge;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/* 信息流广告加载监听器 */
public final class KsFeedLoadListener implements KsLoadManager.FeedAdListener {

    public final KsAdLoader owner;
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet valueSet;

    public KsFeedLoadListener(KsAdLoader owner, KsNativeLoader loader, Context context, MediationAdSlotValueSet valueSet) {
        this.owner = owner;
        this.loader = loader;
        this.context = context;
        this.valueSet = valueSet;
    }

    @Override
    public void onError(int code, String message) {
        loader.notifyAdFailed(code, message);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> adList) {
        if (adList == null || adList.isEmpty()) {
            loader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }

        List<Object> feedAdObjects = new ArrayList<>();
        for (KsFeedAd ksFeedAd : adList) {
            if (ksFeedAd == null)
                continue;

            // Each ad gets its own bridge function from the loader; that function, not the
            // FeedAdBridge, is what is added to the result list.
            Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
            boolean enabled = owner.enabled;
            FeedAdBridge bridge = new FeedAdBridge(loader, gmBridge);
            // The context is held through a WeakReference, so the bridge does not keep it
            // reachable.
            bridge.contextRef = new WeakReference<>(context);
            bridge.feedAd = ksFeedAd;
            bridge.enabled = enabled;

            SparseArray<Object> value = new SparseArray<>();
            // The price under key 8016 is sent only for client bidding, and a negative eCPM is
            // clamped to 0.0.
            if (bridge.isClientBidding())
                value.put(8016, Math.max(ksFeedAd.getECPM(), 0.0));

            value.put(8059, AdUtils.toInteractionType(ksFeedAd.getInteractionType()));
            value.put(8033, Boolean.TRUE);
            bridge.notifyNativeValue(value);

            ksFeedAd.setAdInteractionListener(new FeedInteractionListener(bridge));
            if (null != valueSet) {
                KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
                // Video sound is on exactly when the slot is not muted.
                config.setVideoSoundEnable(!valueSet.isMuted());
                ksFeedAd.setVideoPlayConfig(config);
            }

            feedAdObjects.add(gmBridge);
        }
        loader.notifyAdSuccess(feedAdObjects);
    }
}
