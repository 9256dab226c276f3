/*
 * Adapts the Drama SDK's favorite callback to a single channel reply. Both outcomes go through
 * result.success as a JSON string, so Dart tells them apart by the code field. On success it
 * echoes dramaId, episodeIndex and favor from the constructor rather than anything in the SDK
 * data. On error it forwards the SDK error code with the text from DramaPlugin.errorMessage.
 */
package app.flutter.bridge

import com.bytedance.sdk.djx.IDJXService
import app.plugin.result.PluginResultFactory
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.plugins.models.PluginResult
import app.common.JsonUtils
import io.flutter.plugin.common.MethodChannel

/**
 * FavorCallback 中 IDJXCallback 的回调适配器，负责把 Drama SDK 的异步结果转换成 MethodChannel.Result 的响应。
 */
class FavorCallback(
    val result: MethodChannel.Result,
    val dramaId: Long,
    val episodeIndex: Int,
    val favor: Boolean,
    plugin: DramaPlugin,
) : IDJXService.IDJXCallback<Any?> {
    override fun onSuccess(data: Any?, others: DJXOthers?) {
        result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(mapOf("dramaId" to dramaId, "episodeIndex" to episodeIndex, "favor" to favor))))
    }

    override fun onError(error: DJXError) {
        result.success(JsonUtils.toJson(PluginResultFactory.createResult(error.code, DramaPlugin.errorMessage(error))))
    }
}
