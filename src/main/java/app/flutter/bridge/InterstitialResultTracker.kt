/*
 * Ties an interstitial ad tracker to one Flutter method call, replying with a JSON success when
 * the ad closes and an error when it fails.
 */
package app.flutter.bridge

import app.ads.InsertAdTracker
import app.common.JsonUtils
import app.plugin.result.PluginResultFactory
import app.report.ResultReporter
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.plugin.common.MethodChannel

/**
 * The interstitial tracker for showInterstitial: answers once when the ad closes or fails.
 */
class InterstitialResultTracker(
    adUnitId: String,
    placeId: String,
    val result: MethodChannel.Result,
) : InsertAdTracker(adUnitId, placeId) {
    override fun onAdClosed() {
        super.onAdClosed()
        result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(null)))
    }

    override fun onAdFailed(loadFailed: Boolean) {
        super.onAdFailed(loadFailed)
        // loadFailed is passed only to the parent; both kinds of failure get the same error reply.
        ResultReporter.reportError(PluginResult, "广告加载失败", result)
    }
}
