// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): a reward video that loads on the main thread and plays for 1 s.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.GdtAds;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        GdtAds.post(() -> {
            AdError error = GdtAds.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            extraInfo = GdtAds.extraInfo(posId);
            ecpm = GdtAds.price(posId);
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    /** Once per load: show and exposure now, then after PLAY_MS completion, reward (the request id as transId) and close. */
    @Override
    public void showAD(Activity activity) {
        if (!isValid()) return;
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        GdtAds.post(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", extraInfo.get("request_id"));
            listener.onReward(reward);
            listener.onADClose();
        }, GdtAds.PLAY_MS);
    }
}
