package ad.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/** Holds a loaded GDT full-screen ad for its validity and request-id readers. */
public final class NativeAdHolder {
    public LiteAbstractAD ad;
    /** The slot the ad is loaded for (its ADN id is the GDT position id). */
    public MediationAdSlotValueSet adSlot;
    /** Receives the reward video's load and play events. */
    public RewardVideoADListener listener;

    /** Creates the reward video for the slot and starts loading it; ad holds it from then on. */
    public void loadAd(Context context) {
        RewardVideoAD video = new RewardVideoAD(context, adSlot.getADNId(), listener);
        ad = video;
        video.loadAD();
    }
}
