/*
 * Builds PluginResult values: failures with code 0 and a message, successes with code 1, "success"
 * and an optional map, and any other code with no payload.
 */
package app.plugin.result

import com.elroro.flutter_base.plugins.models.PluginResult

object PluginResultFactory {

    @JvmStatic
    fun createResult(resultCode: Int,msg:String): PluginResult<*> {
        return PluginResult(resultCode,msg,null)
    }

    @JvmStatic
    fun createFailure(msg:String):PluginResult<*>{
        return PluginResult(0,msg,null)
    }

    @JvmStatic
    fun createSuccess(event:Map<*,*>?):PluginResult<*> {
        return PluginResult(1,"success",event)
    }
}
