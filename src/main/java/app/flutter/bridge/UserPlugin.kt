/*
 * Serves the "com.elroro.flutter_base/user_plugin" channel. Each incoming call is sent to an
 * action object that receives the call's result and replies through it. Every known method is
 * launched in a coroutine on the main dispatcher. The plugin supplies its application context to
 * GetOaidAction, and detaching from the engine clears the handler and cancels the scope.
 */
package app.flutter.bridge

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class UserPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * All actions share this scope, so cancelling it in onDetachedFromEngine also stops any action
     * that has not finished.
     */
    private val scope = MainScope()
    /**
     * Set in onAttachedToEngine. Reading it before that throws, which is why GetOaidAction depends
     * on the plugin being attached first.
     */
    lateinit var appContext: Context
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(b: FlutterPlugin.FlutterPluginBinding) {
        appContext = b.applicationContext
        channel = MethodChannel(b.binaryMessenger, "com.elroro.flutter_base/user_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(b: FlutterPlugin.FlutterPluginBinding) {
        // After cancel this scope starts no new coroutines, so the handler is removed at the same
        // moment.
        channel.setMethodCallHandler(null); scope.cancel()
    }

    override fun onAttachedToActivity(b: ActivityPluginBinding) {
        b.activity
    }

    override fun onDetachedFromActivity() {}
    override fun onDetachedFromActivityForConfigChanges() {}
    override fun onReattachedToActivityForConfigChanges(b: ActivityPluginBinding) {
        b.activity
    }

    /**
     * Method names other than the three handled here get notImplemented straight away, with no
     * coroutine launched.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initUser" -> {
                // The "qudao" argument is read here, but it is not passed to InitUserAction.
                val qudao = call.argument<String>("qudao")
                scope.launch {
                    // InitUserAction.run does not suspend, so this coroutine only moves the reply
                    // onto the main dispatcher.
                    InitUserAction(result).run()
                }
            }


            "finishNewUser" -> {
                scope.launch {
                    FinishNewUserAction(result).run()
                }
            }

            "getOaid" -> {
                scope.launch {
                    GetOaidAction(result, this@UserPlugin).run()
                }
            }

            else -> result.notImplemented()
        }
    }
}
