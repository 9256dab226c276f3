/*
 * Reports the stored user state to Flutter once privacy consent is given. It logs the token and
 * attribution value, then replies with the token, "is_attribution" and "finish_new", all read from
 * AdConfig and PrefsUtil.
 */
package app.flutter.bridge

import com.elroro.flutter_base.plugins.models.PluginResult
import app.plugin.result.PluginResultFactory
import app.channel.replyError
import app.common.AppInfo
import app.common.JsonUtils
import app.common.PrefsUtil
import app.settings.AdConfig

import io.flutter.plugin.common.MethodChannel

class InitUserAction(private val result: MethodChannel.Result) {
    fun run() {
        if (!AdConfig.hasAgreedPrivacy) {
            PluginResult.replyError("privacy not agreed", result)
            return
        }

        // The log uses the same fallback as the reply: attribution reads as 0 unless contains2
        // finds the key.
        AppInfo.log(
            "Flutter 获取原生用户初始化结果 token=${AdConfig.userToken} attribution=${
                if (!PrefsUtil.contains2("is_attribution")) 0 else PrefsUtil.prefs.getInt("is_attribution", 0)
            }"
        )

        // When a key is absent, "is_attribution" defaults to 0 and "finish_new" defaults to 1. So
        // a missing "finish_new" key reads the same as the 1 that FinishNewUserAction stores.
        result.success(
            JsonUtils.toJson(
                PluginResultFactory.createSuccess(
                    mapOf(
                        "token" to AdConfig.userToken,
                        "is_attribution" to if (PrefsUtil.contains2("is_attribution")) PrefsUtil.prefs
                            .getInt(
                                "is_attribution",
                                0
                            ) else 0,
                        "finish_new" to if (PrefsUtil.contains2("finish_new")) PrefsUtil.prefs
                            .getInt("finish_new", 1) else 1,
                    )
                )
            )
        )
    }
}
