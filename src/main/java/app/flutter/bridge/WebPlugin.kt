/*
 * Opens the native H5Activity when Flutter asks. ActivityAware callbacks keep the current
 * activity, clearing it on every detach. "openH5" checks that an activity is present and that the
 * URL has an http or https scheme. It then starts the activity with title and url extras and
 * replies at once. Failures come back as failure maps through result.success, not as channel
 * errors.
 */
package app.flutter.bridge

import android.app.Activity
import app.plugin.result.PluginResultFactory
import android.content.Intent
import com.elroro.flutter_base.plugins.models.PluginResult
import com.elroro.flutter_base.web.H5Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * WebPlugin bridges Flutter web actions into the native H5 screen.
 */
class WebPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    lateinit var channel: MethodChannel
    /**
     * Null between a detach and the next attach, including during a config change, so openH5 can
     * fail for a short time while the screen rotates.
     */
    var activity: Activity? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.elroro.flutter_base/app_web")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "openH5") {
            // A missing url becomes an empty string, which the scheme check below rejects.
            val url = call.argument<String>("url").orEmpty()
            val title = call.argument<String>("title").orEmpty()
            // A local copy keeps the null check and the startActivity call on the same value.
            val currentActivity = activity
            if (currentActivity == null) {
                result.success(toMap(PluginResultFactory.createFailure("页面打开失败")))
                return
            }
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                result.success(toMap(PluginResultFactory.createFailure("链接地址无效")))
                return
            }
            currentActivity.startActivity(
                Intent(currentActivity, H5Activity::class.java).apply {
                    putExtra("title", title)
                    putExtra("url", url)
                }
            )
            // The reply means the activity was started, not that the page loaded.
            result.success(toMap(PluginResultFactory.createSuccess(mapOf("opened" to true))))
            return
        }
        result.notImplemented()
    }

    companion object {
        /**
         * Produces the same code/msg/data map shape as CachePlugin.toMap, so Dart can parse
         * replies from both channels the same way.
         */
        fun toMap(result: PluginResult<*>): Map<String, Any?> {
            return mapOf(
                "code" to result.code,
                "msg" to result.msg,
                "data" to result.data
            )
        }
    }
}
