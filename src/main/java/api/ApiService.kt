package api

import com.elroro.flutter_base.network.core.HttpResult
import com.elroro.flutter_base.network.models.ActiveReportResult
import com.elroro.flutter_base.network.models.AppConfResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's backend. Paths are relative to the base URL that ServiceFactory(3) reads from the
 * system property "app.backend.baseUrl". Bodies are JSON; every answer is {code, msg, data} with
 * code 1 for success.
 */
interface ApiService {
    /** The app configuration (agreement links and others). */
    @GET("app/config")
    suspend fun fetch(): HttpResult<AppConfResult>

    /** The activation report: the device's fields in, the user's token and flags out. */
    @POST("app/activate")
    suspend fun activate(@Body params: Map<String, String>): HttpResult<ActiveReportResult>

    /** The new-user finish for a token ({"token": ...}); run through http.ApiCall by TokenRequest. */
    @POST("user/finish_new")
    fun finishNewUser(@Body params: Map<String, String>): Call<HttpResult<Any>>

    /** One ad event report: the fields an AdEventTracker has gathered so far. */
    @POST("ad/event")
    suspend fun reportAdEvent(@Body params: Map<String, String>): HttpResult<Any>
}
