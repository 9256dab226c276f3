package app.requests

import api.ApiService
import app.common.ServiceFactory
import app.network.NetworkAdHelper
import com.elroro.flutter_base.network.core.HttpResult
import http.ApiCall
import http.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import response.ApiError
import response.ApiResult
import response.ApiSuccess

/**
 * Kind 0 (the only one): tells the backend that the user with this token finished the new-user
 * steps. The call is awaited through NetworkAdHelper (its ApiCallback role). Answer code 1 gives
 * ApiSuccess(data); another code gives ApiError(false, code, msg); an HTTP error status gives
 * ApiError(false, status, text); no answer gives ApiError(true, -1, text).
 */
class TokenRequest(private val token: String, private val kind: Int) {
    suspend fun execute(): ApiResult {
        return try {
            val api = ServiceFactory(3)() as ApiService
            val call = ApiCall(api.finishNewUser(mapOf("token" to token)))
            val body = suspendCancellableCoroutine<Any?> { cont ->
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(NetworkAdHelper(cont, kind))
            } as HttpResult<*>
            if (body.code == 1) ApiSuccess(body.data) else ApiError(false, body.code, body.msg)
        } catch (e: ApiException) {
            ApiError(false, e.code, e.message ?: "")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ApiError(true, -1, e.message ?: e.javaClass.simpleName)
        }
    }
}
