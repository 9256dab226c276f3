/*
 * Tests the user plugin's finishNewUser on a bare FlutterEngine against a MockWebServer, whose URL
 * reaches the app through the app.backend.baseUrl system property. setUp grants consent, stores
 * the token t-1 and clears both the cached AdConfig.userToken and the finish_new flag, so values
 * left by other tests do not leak in. The tests check the request's method, path, body and header,
 * that the backend's code and msg come back to Dart as a JSON string, that finish_new is stored as
 * 1 only on code 1, and that missing consent or token gives code 0 with no request sent.
 */
package app.flutter.bridge

import app.common.PrefsUtil
import app.settings.AdConfig
import io.flutter.embedding.engine.FlutterEngine
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppRunner
import testing.callAndWait

@RunWith(AppRunner::class)
class UserPluginFinishTest {
    val channel = "com.elroro.flutter_base/user_plugin"
    /**
     * JUnit makes a new instance for each test, so each test starts and shuts down its own server.
     */
    val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("app.backend.baseUrl", server.url("/").toString())
        PrefsUtil.put("has_agreed_privacy", true)
        PrefsUtil.put("sp_user_token", "t-1")
        AdConfig.userToken = "" // the cached token of an earlier test; read again from prefs
        // PrefsUtil keeps the first test's preferences object, so the flag is cleared here.
        PrefsUtil.prefs.edit().remove("finish_new").commit()
    }

    @After
    fun tearDown() {
        System.clearProperty("app.backend.baseUrl")
        server.shutdown()
    }

    /** Calls finishNewUser as the Dart side does and runs the main looper until the reply comes. */
    fun finishNewUser(): JSONObject {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.plugins.add(UserPlugin())
        val reply = engine.callAndWait(channel, "finishNewUser")
        assertEquals(1, reply.done)
        return JSONObject(reply.value as String)
    }

    @Test
    fun postsTheTokenAndStoresTheFlagOnSuccess() {
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"ok","data":null}"""))

        val answer = finishNewUser()

        val request = server.takeRequest()
        assertEquals("POST /user/finish_new", "${request.method} ${request.path}")
        assertEquals("t-1", JSONObject(request.body.readUtf8()).getString("token"))
        // The token is sent twice, in the JSON body and in a token header.
        assertEquals("t-1", request.getHeader("token"))
        assertEquals(1, answer.getInt("code"))
        assertEquals(1, PrefsUtil.prefs.getInt("finish_new", 0))
    }

    @Test
    fun forwardsTheBackendsCodeAndMessage() {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"already finished","data":null}"""))

        val answer = finishNewUser()

        assertEquals("/user/finish_new", server.takeRequest().path)
        assertEquals(0, answer.getInt("code"))
        assertEquals("already finished", answer.getString("msg"))
        // contains rather than getInt, so even a stored 0 would fail: on a code other than 1 the
        // key must not be written at all.
        assertFalse(PrefsUtil.prefs.contains("finish_new"))
    }

    @Test
    fun refusesWithoutConsentOrToken() {
        PrefsUtil.put("has_agreed_privacy", false)
        val noConsent = finishNewUser()
        assertEquals(0, noConsent.getInt("code"))
        assertEquals("privacy not agreed", noConsent.getString("msg"))

        PrefsUtil.put("has_agreed_privacy", true)
        PrefsUtil.prefs.edit().remove("sp_user_token").commit()
        AdConfig.userToken = ""
        val noToken = finishNewUser()
        assertEquals(0, noToken.getInt("code"))
        assertEquals("user token empty", noToken.getString("msg"))

        // A request count of 0 shows that both refusals answered before any HTTP call was made.
        assertEquals(0, server.requestCount)
        assertFalse(PrefsUtil.prefs.contains("finish_new"))
    }
}
