package network

import app.settings.AdConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the user's token (AdConfig.userToken, prefs "sp_user_token") as the "token" header of every
 * backend request. Without a token the request goes out unchanged.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = AdConfig.userToken
        if (token.isEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
