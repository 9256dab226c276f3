package app.flutter.bridge

import com.elroro.flutter_base.plugins.models.PluginResult
import app.plugin.result.PluginResultFactory
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import app.ads.InsertAdTracker
import app.common.JsonUtils
import app.report.ResultReporter

/**
 * RewardVideoAd 负责激励视频广告的加载失败上报以及播放结果通知。
 */
class RewardVideoAd(
    adUnitId: String,
    placeId: String,
    val result: MethodChannel.Result,
) : InsertAdTracker(adUnitId, "video", placeId, emptyMap<String, Any>()) {
    /** A playback error is followed by a close; the Dart side gets only the first answer. */
    val replied = AtomicBoolean(false)

    override fun onAdFailed(loadFailed: Boolean) {
        reportFail()
        if (!replied.compareAndSet(false, true)) return
        ResultReporter.reportError(PluginResult, "广告加载失败", result)
    }

    /**
     * notifyClosedEarly 将播放结果回传给 Flutter 侧，未完成时视为提前关闭。
     * @param isFinished 是否完成了激励视频观看。
     */
    fun notifyClosedEarly(isFinished: Boolean) {
        // Both outcomes reply through success, so Flutter reads code 100 in the payload, not a
        // channel error, to tell an early close from a finished view.
        if (!replied.compareAndSet(false, true)) return
        if (isFinished) {
            result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(null)))
        } else {
            result.success(JsonUtils.toJson(PluginResultFactory.createResult(100, "用户提前关闭广告")))
        }
    }
}
