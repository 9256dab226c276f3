package adn;

import android.content.Context;
import android.util.SparseArray;

import ad.adapter.AdTaskRunnable;
import ad.adapter.NativeAdHolder;
import app.ads.bridge.AdBridge;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

/**
 * A GDT reward video loaded for the mediation as a custom network: callback is the mediation's
 * load callback, ad what it shows; the ad's listener gets the ad's events.
 */
public final class GdtRewardVideoLoader {
    /** The loaded ad as the mediation gets it: the GDT ad and the listener the mediation set on it. */
    public static final class Ad {
        public final RewardVideoAD gdtAd;
        public Function<SparseArray<Object>, Object> listener;

        public Ad(RewardVideoAD gdtAd) {
            this.gdtAd = gdtAd;
        }
    }

    public Function<SparseArray<Object>, Object> callback;
    public RewardVideoAD rewardVideoAD;
    public Ad ad;
    /** Loads and shows the reward video (AdTaskRunnable 0 and 11); its events come back here through an AdBridge of kind 9. */
    public final NativeAdHolder holder = new NativeAdHolder();

    /** Loads the slot's reward video through the holder. */
    public void load(Context context, MediationAdSlotValueSet slot) {
        holder.adSlot = slot;
        holder.listener = new AdBridge(this, 9);
        new AdTaskRunnable(0, holder, context).run();
        rewardVideoAD = (RewardVideoAD) holder.ad;
    }

    /** Makes ad from the current GDT ad; while that stays the same, ad stays the same object. */
    public void refresh() {
        if (ad == null || ad.gdtAd != rewardVideoAD) ad = rewardVideoAD != null ? new Ad(rewardVideoAD) : null;
    }
}
