package testing

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.robolectric.shadows.ShadowLooper

/** A reply the Dart side got: success value, error code and message, or notImplemented. */
class Reply : MethodChannel.Result {
    var done = 0
    var value: Any? = null
    var errorCode: String? = null
    var errorMessage: String? = null
    var notImplemented = false

    override fun success(result: Any?) {
        done++
        value = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        done++
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    override fun notImplemented() {
        done++
        notImplemented = true
    }
}

/** Calls [method] on [channel] as the Dart side does, lets the main looper run, and returns the reply. */
fun FlutterEngine.call(channel: String, method: String, arguments: Any? = null): Reply {
    val reply = Reply()
    dartExecutor.callFromDart(channel, method, arguments, reply)
    ShadowLooper.idleMainLooper()
    return reply
}

/**
 * Calls [method] as [call] does, then runs the main looper (letting other threads work between
 * rounds) until the reply comes or [millis] pass, for replies that wait on a server or a service.
 */
fun FlutterEngine.callAndWait(channel: String, method: String, arguments: Any? = null, millis: Long = 10_000): Reply {
    val reply = Reply()
    dartExecutor.callFromDart(channel, method, arguments, reply)
    val deadline = System.currentTimeMillis() + millis
    while (reply.done == 0 && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return reply
}

/** Events the Dart side received on an event channel. */
class Events : EventChannel.EventSink {
    val received = mutableListOf<Any?>()

    override fun success(event: Any?) {
        received.add(event)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        received.add("error:$errorCode")
    }

    override fun endOfStream() {
        received.add("end")
    }
}
