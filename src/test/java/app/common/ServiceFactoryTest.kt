/*
 * Points the backend base-URL system property at a MockWebServer, stores a user token, and calls
 * fetch on the ApiService built by ServiceFactory(3). It then checks both the parsed config fields
 * and the method, path and token header of the request the server received.
 */
package app.common

import api.ApiService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppRunner

@RunWith(AppRunner::class)
class ServiceFactoryTest {
    @Test
    fun apiServiceFetchesTheConfigFromTheBaseUrlSetting() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"ok","data":{"privacy_agreement":"p.html","video_wait_sec":5}}"""))
        server.start()
        try {
            System.setProperty("app.backend.baseUrl", server.url("/api/").toString())
            // The token stored here must come back as the token header of the request.
            PrefsUtil.prefs.edit().putString("sp_user_token", "t-1").commit()

            val result = runBlocking { (ServiceFactory(3)() as ApiService).fetch() }

            assertEquals(1, result.code)
            assertEquals("p.html", result.data!!.privacy_agreement)
            assertEquals(5, result.data!!.video_wait_sec)
            val request = server.takeRequest()
            // The request path is the base URL's /api/ followed by app/config, so the property
            // must end in a slash for this path to match.
            assertEquals("GET /api/app/config", "${request.method} ${request.path}")
            assertEquals("t-1", request.getHeader("token"))
        } finally {
            // These are cleared in finally so that a failed assertion does not leave later tests
            // pointed at a server that has been shut down.
            System.clearProperty("app.backend.baseUrl")
            server.shutdown()
        }
    }
}
