/*
 * Adapts three kinds of callback, chosen by which constructor runs. Kind 0 wraps a
 * FlushRetryCallback and records flush history. Kind 1 passes an RPC response or failure back to
 * its caller. Kind 2 only renders a status line. The payload and callback fields hold different
 * types for each kind and are cast when used, so calling a method meant for another kind throws a
 * ClassCastException.
 */
package app.device

import android.os.Looper
import async.FlushRetryCallback
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.n_2
import com.bytedance.rpc.p_2
import okhttp3.Protocol
import org.json.JSONObject

/**
 * 通用适配器，按 kind 分支：
 * 0=委派 FlushRetryCallback，1=RPC 回调委派 n_2，2=协议状态行
 */
class ResultHandler private constructor(
    val kind: Int, val code: Int,
    val payload: Any, val callback: Any
) : FlushRetryCallback, com.bytedance.sdk.djx.proguard3.d.a_2 {

    constructor(code: Int, payload: JSONObject, callback: FlushRetryCallback) : this(0, code, payload, callback)

    constructor(rpcCaller: n_2, call: p_2, code: Int) : this(1, code, call, rpcCaller)

    constructor(protocol: Protocol, code: Int, message: String) : this(2, code, protocol, message)

    override fun a(response: com.bytedance.sdk.djx.proguard3.d.h_2) {
        val rpcCaller = callback as n_2; val call = payload as p_2
        call.c?.b()
        call.g = System.currentTimeMillis()
        // 主线程上不做反序列化，直接转交处理器
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            rpcCaller.c.obtainMessage(4, code, 0, response).sendToTarget()
            return
        }
        val request = call.a
        // Off the main thread the response is deserialized here and posted as message 5. Any
        // exception becomes an RpcException tagged with the request's g value and the stage
        // "deserialize", with the response attached.
        try {
            val data = rpcCaller.b(request, response)
            rpcCaller.b_3.obtainMessage(5, request.g, 0, data).sendToTarget()
        } catch (e: Exception) {
            val err = RpcException.from(e)
            err.d_3 = request.g
            err.g = "deserialize"
            err.h[com.bytedance.sdk.djx.proguard3.d.h_2::class.java] = response
            rpcCaller.c(err.a(), true, true)
        }
    }

    override fun a(e: Throwable) {
        (callback as n_2).c(RpcException.from(e).apply { d_3 = code }.a(), false, true)
    }

    override fun onFlush() {
        // The payload hash and flush time are stored under code before delegating to the next
        // FlushRetryCallback.
        FlushHistory.payloadHashes[code] = (payload as JSONObject).toString().hashCode()
        FlushHistory.flushTimes[code] = System.currentTimeMillis()
        (callback as FlushRetryCallback).onFlush()
    }

    override fun onRetry(i: Int) { (callback as FlushRetryCallback).onRetry(i) }

    override fun toString() = when (kind) {
        // Only HTTP_1_0 prints as HTTP/1.0, and any other protocol prints HTTP/1.1. For example,
        // HTTP_2 with code 200 and message OK gives "HTTP/1.1 200 OK".
        2 -> StringBuilder().append(if ((payload as Protocol) == Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
            .append(' ').append(code).append(' ').append(callback as String).toString()
        else -> super.toString()
    }
}
