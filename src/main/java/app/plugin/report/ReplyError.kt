package app.plugin.report

import app.plugin.result.PluginResultFactory
import app.plugin.result.toMap
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.plugin.common.MethodChannel

/**
 * Error replies as a failure map through success, as the drama channel answers.
 */
fun PluginResult.Companion.replyError(msg: String, result: MethodChannel.Result) {
    result.success(PluginResultFactory.createFailure(msg).toMap())
}
