/*
 * Answers a Flutter method call with a list of strings from the drama SDK, sent as a JSON string
 * through result.success. Errors become a code plus DramaPlugin.errorMessage text, and successes
 * are wrapped by PluginResultFactory.createSuccess in a paging-shaped map.
 */
package app.flutter.bridge

import com.bytedance.sdk.djx.IDJXService
import app.plugin.result.PluginResultFactory
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.plugins.models.PluginResult
import app.common.JsonUtils

import io.flutter.plugin.common.MethodChannel

class DjxPagedCallback(
    private val result: MethodChannel.Result,
    mapper: DramaPlugin
) : IDJXService.IDJXCallback<List<String>> {
    override fun onError(error: DJXError) {
        result.success(
            JsonUtils.toJson(
                PluginResultFactory.createResult(
                    error.code,
                    DramaPlugin.errorMessage(error)
                )
            )
        )
    }

    /**
     * hasMore is fixed at false and total is the size of this one list, so three strings give
     * total 3. requestId falls back to an empty string when others or its requestId is null.
     */
    override fun onSuccess(data: List<String>, others: DJXOthers?) {
        result.success(
            JsonUtils.toJson(
                PluginResultFactory.createSuccess(
                    mapOf(
                        "items" to data,
                        "hasMore" to (false),
                        "total" to data.size,
                        "requestId" to (others?.requestId ?: ""),
                    )
                )
            )
        )
    }
}
