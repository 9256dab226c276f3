/*
 * Marks the new-user step as finished for a Flutter call. It first checks for privacy consent and
 * then for a non-empty stored user token, and replies with an error if either is missing.
 * Otherwise it runs TokenRequest and replies with the outcome as JSON.
 */
package app.flutter.bridge

import com.elroro.flutter_base.plugins.models.PluginResult
import app.plugin.result.PluginResultFactory
import app.channel.replyError
import app.common.JsonUtils
import app.common.PrefsUtil
import app.requests.TokenRequest
import response.ApiError
import response.ApiSuccess
import app.settings.AdConfig

import io.flutter.plugin.common.MethodChannel

class FinishNewUserAction(private val result: MethodChannel.Result) {
    suspend fun run() {
        if (!AdConfig.hasAgreedPrivacy) {
            PluginResult.replyError("privacy not agreed", result)
            return
        }
        if (AdConfig.userToken.isEmpty()) {
            PluginResult.replyError("user token empty", result)
            return
        }

        // The token request runs only after both checks pass, and it is given 0 as its second
        // argument.
        val token = TokenRequest(AdConfig.userToken, 0).execute()
        when (token) {
            is ApiSuccess -> {
                // The "finish_new" flag is stored only on ApiSuccess, and InitUserAction later
                // reads it back. An ApiError leaves the flag unchanged and passes its code and
                // message on to Flutter.
                PrefsUtil.put("finish_new", 1)
                result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(null)))
            }

            is ApiError -> result.success(JsonUtils.toJson(PluginResultFactory.createResult(token.code, token.message)))
        }
    }
}
