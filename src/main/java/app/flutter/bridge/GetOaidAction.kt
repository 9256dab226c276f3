/*
 * Returns the oaid to Flutter once privacy consent is given. It suspends until MarketInitializer
 * finishes and then replies with a one-entry map.
 */
package app.flutter.bridge

import com.elroro.flutter_base.plugins.models.PluginResult
import app.plugin.result.PluginResultFactory
import app.channel.replyError
import app.common.JsonUtils
import app.common.MarketInitializer
import app.settings.AdConfig

import io.flutter.plugin.common.MethodChannel

class GetOaidAction(
    private val result: MethodChannel.Result,
    private val plugin: UserPlugin,
) {
    suspend fun run() {
        if (!AdConfig.hasAgreedPrivacy) {
            PluginResult.replyError("privacy not agreed", result)
            return
        }
        // This reads plugin.appContext, which UserPlugin sets in onAttachedToEngine, so the plugin
        // must be attached before this action runs.
        val oaid = MarketInitializer.awaitInit(plugin.appContext)
        result.success(JsonUtils.toJson(PluginResultFactory.createSuccess(hashMapOf("oaid" to oaid))))
    }
}
