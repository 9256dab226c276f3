// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a banner ad; its view reports show (once, when attached), click and close ("×").
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsBannerAd extends BaseKSAd {
    public interface BannerAdInteractionListener {
        void onAdClicked();
        void onAdClose();
        void onAdShow();
        void onAdShowError(int code, String msg);
    }

    private KsAdVideoPlayConfig videoPlayConfig;

    KsBannerAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public View getView(Context context, BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        this.videoPlayConfig = config;
        return AdViews.make(context, title(),
                () -> { if (markShown() && listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClose(); },
                null);
    }
}
