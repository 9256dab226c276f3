package app.channel

import app.report.ResultReporter
import com.elroro.flutter_base.plugins.models.PluginResult
import io.flutter.plugin.common.MethodChannel

fun PluginResult.Companion.replyError(msg: String, result: MethodChannel.Result) =
    ResultReporter.reportError(this, msg, result)
