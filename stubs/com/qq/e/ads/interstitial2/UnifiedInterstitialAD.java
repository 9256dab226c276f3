// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): a full-screen interstitial that loads on the main thread and plays for 1 s.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.GdtAds;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;
    private Map<String, Object> extraInfo;
    private boolean loaded;
    private boolean shown;
    private int ecpm = -1;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /** The price the load answered with, -1 before. */
    public int getECPM() {
        return ecpm;
    }

    public void loadFullScreenAD() {
        GdtAds.post(() -> {
            AdError error = GdtAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            extraInfo = GdtAds.extraInfo(posId);
            ecpm = GdtAds.price(posId);
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        }, 0);
    }

    /**
     * Once per load: opened, exposure and video start now; after PLAY_MS video complete, the reward
     * when a reward listener is set (the request id as transId), and close.
     */
    public void showFullScreenAD(Activity activity) {
        if (!loaded || shown) return;
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) mediaListener.onVideoStart();
        GdtAds.post(() -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
            if (rewardListener != null) {
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", extraInfo.get("request_id"));
                rewardListener.onReward(reward);
            }
            listener.onADClosed();
        }, GdtAds.PLAY_MS);
    }
}
