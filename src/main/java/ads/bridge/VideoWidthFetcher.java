/*
 * Reads the video width of the bridge's current native ad each time it is called, returning 0
 * while the bridge holds no ad.
 */
package ads.bridge;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

/**
 * 自渲染广告：视频广告宽度提取器
 */
public final class VideoWidthFetcher implements Callable<Object> {
    public final NativeAdBridge bridge;

    public VideoWidthFetcher(NativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object call() {
        KsNativeAd nativeAd = bridge.nativeAd;
        return nativeAd != null ? nativeAd.getVideoWidth() : 0;
    }
}
