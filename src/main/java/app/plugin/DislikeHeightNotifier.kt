package app.plugin

import app.ads.NativeAdPlatformView

/**
 * On dislike the feed ad is gone, so the Flutter side gets height 0.
 */
class DislikeHeightNotifier(private val view: NativeAdPlatformView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        view.channel.invokeMethod("onAdHeightChanged", 0f)
    }
}
