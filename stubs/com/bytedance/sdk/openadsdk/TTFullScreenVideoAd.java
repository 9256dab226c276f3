// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): a full-screen ad that plays for 1 s (TTAdSdk.closeShowingAd closes it early).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class TTFullScreenVideoAd {
    static final long PLAY_MS = 1000;

    private final MediationManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;
    private boolean destroyed;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.mediationManager = new MediationManager(slot.getCodeId(), false, () -> destroyed = true);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once, unless destroyed: onAdShow now, then after PLAY_MS onVideoComplete and onAdClose. */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        if (destroyed || shown || l == null) return;
        shown = true;
        l.onAdShow();
        new TTAdSdk.Showing(() -> {
            l.onVideoComplete();
            l.onAdClose();
        }, () -> {
            l.onSkippedVideo();
            l.onAdClose();
        }, PLAY_MS);
    }
}
