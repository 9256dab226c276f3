// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): an interstitial ad; showing it plays through at once on the main thread: show, video start, video end, close, dismiss; the config it was shown with is kept.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends BaseKSAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    private AdInteractionListener listener;
    public volatile KsVideoPlayConfig playConfig;

    KsInterstitialAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        this.playConfig = config;
        KsAdSDK.post(() -> {
            AdInteractionListener l = listener;
            boolean first = markShown();
            if (l == null) return;
            if (first) l.onAdShow();
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onAdClosed();
            l.onPageDismiss();
        });
    }
}
