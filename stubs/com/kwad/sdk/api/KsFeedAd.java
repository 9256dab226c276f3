// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a template feed ad; its view reports show (once, when attached), click and dislike ("×") to the listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends BaseKSAd {
    /** Render failure code when the SDK has no context (not initialized). */
    public static final int ERROR_RENDER = 40006;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogShow();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);
        void onAdRenderSuccess(View view);
    }

    private AdInteractionListener listener;
    /** The video settings the app gave. */
    public volatile KsAdVideoPlayConfig playConfig;
    private View feedView;

    KsFeedAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.playConfig = config;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdViews.make(context, title(),
                    () -> { if (markShown() && listener != null) listener.onAdShow(); },
                    () -> { if (listener != null) listener.onAdClicked(); },
                    () -> { if (listener != null) listener.onDislikeClicked(); },
                    null);
        }
        return feedView;
    }

    /** Builds the view with the SDK's context and hands it over on the main thread. */
    public void render(AdRenderListener renderListener) {
        KsAdSDK.post(() -> {
            Context context = KsAdSDK.context;
            if (context == null) renderListener.onAdRenderFailed(ERROR_RENDER, "sdk not initialized");
            else renderListener.onAdRenderSuccess(getFeedView(context));
        });
    }
}
