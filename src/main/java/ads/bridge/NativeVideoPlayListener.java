package ads.bridge;

import com.kwad.sdk.api.KsNativeAd;

/** Forwards a self-render ad's video start, end and error to its bridge. */
public final class NativeVideoPlayListener implements KsNativeAd.VideoPlayListener {

    public final NativeAdBridge bridge;

    public NativeVideoPlayListener(NativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onVideoPlayComplete() {
        bridge.notifyOnVideoComplete();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        bridge.notifyOnVideoError(what, "Android MediaPlay Error Code :" + extra);
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayReady() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayStart() {
        bridge.notifyOnVideoStart();
    }
}
