/*
 * A single adapter implements ten callback and factory interfaces and forwards each callback to a
 * static helper or library call, passing the stored target cast to whatever that callback expects.
 * The type field only matters where one method has two possible routes: onResult (4 or any other
 * value) and newInstance (6 or any other value). The Result constructor fixes type to 11 for the
 * SDK start callback. Whoever builds an instance must pair the target with the interface it
 * registers the adapter as, because a mismatched target fails with a ClassCastException at the
 * cast. The two fields are set once and never change.
 */
package bridge.callback

import android.content.ClipData
import android.os.Bundle
import android.view.Surface
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.common.JsonUtils
import app.flutter.bridge.DramaPlugin
import app.init.ReflectUtils
import app.plugin.result.PluginResultFactory
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.net.k3.Request
import com.bytedance.sdk.djx.net.k3.sse.EventSource
import com.bytedance.sdk.djx.net.k3.sse.EventSourceListener
import com.bytedance.sdk.djx.net.k3.sse.EventSources
import com.elroro.flutter_base.plugins.models.PluginResult
import com.sigmob.sdk.base.a_2
import com.sigmob.sdk.base.common.ac
import com.sigmob.sdk.newInterstitial.i_2
import com.ss.texturerender.VideoSurface
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.strategy.StrategyManager
import com.ss.ttvideoengine.strategy.preload.PreloadListener
import com.ss.ttvideoengine.strategy.preload.StrategyPreload
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import jsonreflect.InstanceAllocator
import jsonreflect.InstanceFactory
import okhttp3.Call
import okhttp3.EventListener

class MultiCallbackAdapter : EventSource.Factory, InputConnectionCompat.OnCommitContentListener, ac, VideoSurface.OnSetSurfaceListener, PreloadListener, InstanceFactory, KeyEventChannel.EventResponseHandler, ViewUtils.ViewVisitor, EventListener.Factory, DJXSdk.StartListener {
    /**
     * Selects the branch in onResult and newInstance; every other callback ignores it.
     */
    @JvmField
    val type: Int

    /**
     * Object each callback casts and forwards to; its required class depends on which interface
     * the adapter is used through.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * The dramaPlugin argument is not stored; only the result becomes the target.
     */
    constructor(result: MethodChannel.Result, dramaPlugin: DramaPlugin) {
        // 11: SDK start listener reporting to a Flutter result
        this.type = 11
        this.target = result
    }

    override fun onResult(code: Int, msg: String?) {
        when (type) {
            4 -> {
                // Any type other than 4, including 11, takes the else branch and casts the target
                // as StrategyPreload.
                StrategyManager.e(target as StrategyManager, code, msg)
            }
            else -> {
                StrategyPreload.a(target as StrategyPreload, code, msg)
            }
        }
    }

    override fun onFrameworkResponse(handled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, handled)
    }

    override fun run(view: View): Boolean {
        return ViewUtils.b(target as Array<Class<*>?>, view)
    }

    override fun onSetSurface(engine: VideoSurface?, surface: Surface?): Int {
        // The returned int comes straight from TTVideoEngineImpl.g, with the engine target passed
        // first.
        return TTVideoEngineImpl.g(target as TTVideoEngineImpl, engine, surface)
    }

    override fun create(call: Call): EventListener {
        // The same EventListener instance is returned for every call, so all calls share it.
        return target as EventListener
    }

    override fun onAdClick(flag: Boolean, ad: a_2) {
        i_2.v((target as i_2), flag, ad)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // The content goes to the view's receive-content handler; true when the view took it.
        if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
        }
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        // performReceiveContent returns the part the view did not consume, so any remainder, even
        // a partial one, gives false.
        return ViewCompat.performReceiveContent(target as View, payload) == null
    }

    override fun newInstance(): Any? {
        when (type) {
            // 6: target is a no-args constructor, otherwise a class to allocate
            6 -> {
                val constructor = target as Constructor<*>

               try {
                    // Each failure is rethrown as a RuntimeException that names the constructor.
                    return constructor.newInstance()
                } catch (ex: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectUtils.describeConstructor(constructor) + "' with no args", ex)
                } catch (ex: InvocationTargetException) {
                    // The cause is unwrapped so that the constructor's own exception becomes the
                    // cause, not the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectUtils.describeConstructor(constructor) + "' with no args", ex.cause)
                } catch (ex: IllegalAccessException) {
                    @Suppress("UNUSED_VARIABLE")
                    val accessHelper = ReflectUtils.accessHelper
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", ex)
                }
            }
            else -> {
                val clazz = target as Class<*>
                try {
                    // Any exception from the allocator is wrapped with a hint on how to make the
                    // type constructible.
                    return InstanceAllocator.INSTANCE.allocate(clazz)
                } catch (ex: Exception) {
                    throw RuntimeException("Unable to create instance of $clazz. Registering an InstanceCreator"
                                + " or a TypeAdapter for this type, or adding a no-args constructor"
                                + " may fix this problem.",
                        ex
                    )
            }
            }
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener?): EventSource {
        // The target supplies the call factory the event source will use.
        return EventSources.a(target as com.bytedance.sdk.djx.net.k3.Call.Factory, request, listener)
    }

    override fun onStartComplete(success: Boolean, message: String?, error: DJXError?) {
        // Success and failure both go through result.success, so the Dart side tells them apart by
        // the JSON payload and never sees the error channel.
        val result = target as MethodChannel.Result
        if (success) {
            result.success(
                JsonUtils.toJson(
                    PluginResultFactory.createSuccess(
                        mapOf(
                            "started" to true,
                            "message" to (message ?: ""),
                            "version" to DJXSdk.getVersion()
                        )
                    )
                )
            )
        } else {
            // Without an error object the code is 0, and the message falls back from error.msg to
            // the given message to "DJXSdk error".
            result.success(
                JsonUtils.toJson(
                    PluginResultFactory.createResult(
                        error?.code ?: 0,
                        error?.msg ?: (message ?: "DJXSdk error")
                    )
                )
            )
        }
    }

}
