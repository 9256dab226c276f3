// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): a reward ad that plays for 1 s and rewards (TTAdSdk.closeShowingAd closes it early, without reward).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class TTRewardVideoAd {
    static final long PLAY_MS = 1000;

    private final MediationManager mediationManager;
    private RewardAdInteractionListener listener;
    private boolean destroyed;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.mediationManager = new MediationManager(slot.getCodeId(), false, () -> destroyed = true);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows once, unless destroyed: onAdShow now, then after PLAY_MS onVideoComplete, the reward
     * (no amount or name: the request sets none) and onAdClose.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (destroyed || shown || l == null) return;
        shown = true;
        l.onAdShow();
        new TTAdSdk.Showing(() -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 0, null, 0, null);
            l.onRewardArrived(true, 0, new Bundle());
            l.onAdClose();
        }, () -> {
            l.onSkippedVideo();
            l.onAdClose();
        }, PLAY_MS);
    }
}
