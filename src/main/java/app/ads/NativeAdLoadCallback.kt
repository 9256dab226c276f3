package app.ads

import app.common.AppInfo

/**
 * Sends the rendered feed ad's height to the Flutter side; AdCallback kind 0 sends 0 on failure.
 */
class NativeAdLoadCallback(
    private val kind: Int,
    private val placeId: String,
    private val view: NativeAdPlatformView,
) : (Float, Float) -> Unit {
    override fun invoke(width: Float, height: Float) {
        AppInfo.log("信息流高度回传 placeId=$placeId height=$height")
        view.channel.invokeMethod("onAdHeightChanged", height)
    }
}
