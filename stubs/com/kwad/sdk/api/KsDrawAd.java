// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a full-screen video (draw) ad; its view reports show and video start when attached, video end when detached, and clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends BaseKSAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayEnd();
        void onVideoPlayError();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayStart();
    }

    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = AdViews.make(context, title(),
                    () -> {
                        if (listener == null) return;
                        if (markShown()) listener.onAdShow();
                        listener.onVideoPlayStart();
                    },
                    () -> { if (listener != null) listener.onAdClicked(); },
                    null,
                    () -> { if (listener != null) listener.onVideoPlayEnd(); });
        }
        return drawView;
    }
}
