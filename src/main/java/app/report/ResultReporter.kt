package app.report

import app.common.JsonUtils
import app.plugin.result.PluginResultFactory
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.plugin.common.MethodChannel

/**
 * Error replies as a JSON failure payload through success, as the ad and user channels answer.
 */
object ResultReporter {
    fun reportError(companion: PluginResult.Companion, msg: String, result: MethodChannel.Result) {
        result.success(JsonUtils.toJson(PluginResultFactory.createFailure(msg)))
    }
}
