/*
 * A general callback for SDK calls that return a drama list. Success relies on
 * owner.toDramaListResult to build the reply, and error forwards the SDK code and
 * DramaPlugin.errorMessage. Both replies are JSON strings sent through result.success, so errors
 * do not arrive as channel exceptions on the Dart side.
 */
package app.flutter.bridge

import com.bytedance.sdk.djx.IDJXService
import app.plugin.result.PluginResultFactory
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.plugins.models.PluginResult
import app.common.JsonUtils
import io.flutter.plugin.common.MethodChannel

/**
 * ListResultCallback 中 IDJXCallback 的回调适配器，负责把 Drama SDK 的异步结果转换成 MethodChannel.Result 的响应。
 */
class ListResultCallback(
    val result: MethodChannel.Result,
    val owner: DramaPlugin,
) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
        result.success(JsonUtils.toJson(owner.toDramaListResult(data, others)))
    }

    override fun onError(error: DJXError) {
        // The SDK's own error code becomes the result code, so Dart sees the code the SDK
        // reported.
        result.success(JsonUtils.toJson(PluginResultFactory.createResult(error.code, DramaPlugin.errorMessage(error))))
    }
}
