// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a self-render ad whose material (texts, images, video) is made from the request's position id; registered views report show (once, when the container is attached) and clicks; a click on a download ad runs the download listener through started, 100%, finished; the app's video reports drive the video listener.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends BaseKSAd {
    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogShow();
    }

    public interface VideoPlayListener {
        void onVideoPlayComplete();
        void onVideoPlayError(int what, int extra);
        void onVideoPlayPause();
        void onVideoPlayReady();
        void onVideoPlayResume();
        void onVideoPlayStart();
    }

    private VideoPlayListener videoPlayListener;
    private KsAppDownloadListener downloadListener;

    KsNativeAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    private boolean isDownload() {
        return getInteractionType() == 1;
    }

    /** 1 = video, 2 = single image, 3 = image group; by position id. */
    public int getMaterialType() {
        // Unlike the real SDK, where the material type, texts, URLs and app details come from the
        // ad the server returned, here all of them follow from the position id; for example, posId
        // 7 gives 7 % 3 = 1, which is index 1 and type 2 (single image).
        int[] types = {1, 2, 3};
        return types[(int) (posId % 3)];
    }

    public String getAdDescription() {
        return title();
    }

    public String getActionDescription() {
        return isDownload() ? "Download" : "View details";
    }

    public String getAdSource() {
        return "Kuaishou";
    }

    public String getProductName() {
        return "Product " + posId;
    }

    public String getCorporationName() {
        return "Corporation " + posId;
    }

    public String getAppName() {
        return isDownload() ? "App " + posId : null;
    }

    public String getAppIconUrl() {
        return url("icon.png");
    }

    public String getAppVersion() {
        return isDownload() ? "1." + (posId % 10) + ".0" : null;
    }

    /** 3.0 to 4.9, by position id. */
    public float getAppScore() {
        return isDownload() ? 3.0f + (posId % 20) / 10f : 0f;
    }

    public long getAppPackageSize() {
        return isDownload() ? (posId % 100 + 1) * 1024L * 1024L : 0L;
    }

    public String getPermissionInfoUrl() {
        return isDownload() ? url("permissions.html") : null;
    }

    public String getAppPrivacyUrl() {
        return isDownload() ? url("privacy.html") : null;
    }

    public String getIntroductionInfoUrl() {
        return isDownload() ? url("introduction.html") : null;
    }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        int count = getMaterialType() == 3 ? 3 : 1;
        for (int i = 0; i < count; i++) images.add(new KsImage(url("image" + i + ".jpg"), width, height));
        return images;
    }

    public KsImage getVideoCoverImage() {
        return getMaterialType() == 1 ? new KsImage(url("cover.jpg"), width, height) : null;
    }

    public String getVideoUrl() {
        return getMaterialType() == 1 ? url("video.mp4") : null;
    }

    public int getVideoWidth() {
        return getMaterialType() == 1 ? width : 0;
    }

    public int getVideoHeight() {
        return getMaterialType() == 1 ? height : 0;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** The app's player started the ad video. */
    public void reportAdVideoPlayStart() {
        if (videoPlayListener != null) videoPlayListener.onVideoPlayStart();
    }

    /** The app's player finished the ad video. */
    public void reportAdVideoPlayEnd() {
        if (videoPlayListener != null) videoPlayListener.onVideoPlayComplete();
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews.keySet()) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(v, this);
                    if (isDownload()) download();
                });
            }
        }
        AdViews.whenAttached(container, () -> {
            if (markShown() && listener != null) listener.onAdShow(this);
        }, null);
    }

    /**
     * Unlike the real SDK, no package is fetched or installed: progress jumps straight to 100 with
     * no partial updates, and this method never calls onInstalled, onPaused or onDownloadFailed.
     */
    private void download() {
        KsAppDownloadListener l = downloadListener;
        if (l == null) return;
        l.onDownloadStarted();
        l.onProgressUpdate(100);
        l.onDownloadFinished();
    }
}
