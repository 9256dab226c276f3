/*
 * Turns a PluginResult into a map with code, msg and data keys for channel replies.
 */
package app.plugin.result

import com.elroro.flutter_base.plugins.models.PluginResult

fun PluginResult<*>.toMap(): Map<String, Any?> = mapOf("code" to code, "msg" to msg, "data" to data)
