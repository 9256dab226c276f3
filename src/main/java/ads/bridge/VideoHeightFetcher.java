/*
 * Reads the video height of the bridge's current native ad each time it is called, returning 0
 * while the bridge holds no ad.
 */
package ads.bridge;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

/**
 * 自渲染广告：视频广告高度提取器
 */
public final class VideoHeightFetcher implements Callable<Object> {
    public final NativeAdBridge bridge;

    public VideoHeightFetcher(NativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object call() {
        KsNativeAd nativeAd = bridge.nativeAd;
        return nativeAd != null ? nativeAd.getVideoHeight() : 0;
    }
}
