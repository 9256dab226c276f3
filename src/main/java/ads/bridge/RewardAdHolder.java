/*
 * Drives one reward-video slot from load to show. loadAd asks the Kuaishou load manager for ads
 * and reports the outcome to the loader it was built with, storing the ad in rewardAd. show and
 * the 8326 and 8328 readers then use that field. rewardAd stays null until a load succeeds, and
 * show does nothing while it is null.
 */
package ads.bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import ad.adapter.GenericTask;

/**
 * A Kuaishou reward video as a mediation ad: loads the first ad of its slot for the loader, then
 * answers ready status (8328) and llsid (8326) through its readers and shows (8321) through
 * GenericTask 10.
 */
public final class RewardAdHolder extends MediationBaseAdBridge {
    public final MediationAdLoaderBaseFunction loader;
    public KsRewardVideoAd rewardAd;

    public RewardAdHolder(MediationAdLoaderBaseFunction loader) {
        super(loader.adSlot, loader.getGMBridge());
        this.loader = loader;
    }

    public void loadAd(MediationAdSlotValueSet slot) {
        long posId;
        // The slot's ADN id must parse as a long; for example "12345" gives posId 12345. Anything
        // else, null included, fails the load with 80001 and sends no SDK request.
        try {
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        // Sets the ad count (at least 1), plus any positive slot width and height, before the
        // scene is built.
        KsSceneUtils.configure(builder, slot, "REWARD");
        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                loader.notifyAdFailed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loader.notifyAdFailed(80001, "请求成功，但无广告可用");
                    return;
                }
                // Only the first ad is kept, and the holder itself, not a new object, is reported
                // as the loaded ad.
                rewardAd = ads.get(0);
                loader.notifyAdSuccess(RewardAdHolder.this, mGMAd);
            }
        });
    }

    /** Shows the ad in activity, with sound unless muted, while it is still usable; otherwise nothing happens. */
    public void show(android.app.Activity activity) {
        // isAdEnable is checked on every show, so an ad the SDK no longer reports as enabled is
        // silently not shown.
        if (rewardAd != null && rewardAd.isAdEnable()) {
            rewardAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(!isMuted()).build());
        }
    }

    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        switch (code) {
            case 8321:
                ThreadUtils.postToMain(new GenericTask(10, this, values.get(8410)));
                return null;
            case 8326:
                return AdUtils.ask(new RewardLlsidCallable(this), type);
            case 8328:
                return AdUtils.ask(new RewardAdStatusCallable(this), type);
        }
        return null;
    }

    @Override
    public SparseArray<Object> get() {
        return null;
    }
}
