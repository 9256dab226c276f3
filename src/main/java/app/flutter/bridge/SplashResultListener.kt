/*
 * Listens for activity results on the plugin binding and answers the pending showSplash call when
 * the result for its own request code arrives.
 */
package app.flutter.bridge

import android.app.Activity
import android.content.Intent
import app.common.JsonUtils
import app.plugin.result.PluginResultFactory
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Turns the result of one splash launch (its request code) into the reply to showSplash, then
 * stops listening.
 */
class SplashResultListener(
    private val requestCode: Int,
    private val result: MethodChannel.Result,
    private val binding: ActivityPluginBinding,
) : PluginRegistry.ActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false leaves results for other request codes to other listeners.
        if (requestCode != this.requestCode) return false
        // Removed before replying, so a later result with the same code cannot reply to this call
        // again.
        binding.removeActivityResultListener(this)
        if (resultCode == Activity.RESULT_OK) {
            result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(null)))
        } else {
            // Any other result code, including RESULT_CANCELED, is still sent through success,
            // with the code in the payload.
            result.success(JsonUtils.toJson(PluginResultFactory.createResult(resultCode, "splash closed")))
        }
        return true
    }
}
