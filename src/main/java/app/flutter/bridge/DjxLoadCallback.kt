/*
 * Answers a Flutter method call when a drama load finishes, sending a JSON string through
 * result.success in both cases. An error becomes a code plus DramaPlugin.errorMessage text, and a
 * success is shaped by mapper.toDramaListResult.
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

class DjxLoadCallback(
    private val result: MethodChannel.Result,
    private val mapper: DramaPlugin
) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onError(error: DJXError) {
        // Failures still reply through success, so the caller must check the code inside the JSON.
        result.success(JsonUtils.toJson(PluginResultFactory.createResult(error.code, DramaPlugin.errorMessage(error))))
    }

    override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) {
        result.success(
            JsonUtils.toJson(mapper.toDramaListResult(data, others))
        )
    }
}
