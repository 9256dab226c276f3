package app.flutter.bridge

import app.common.PrefsUtil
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.Reply

@RunWith(RobolectricTestRunner::class)
class UserPluginFinishTest {
    val channel = "com.elroro.flutter_base/user_plugin"
    val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("app.backend.baseUrl", server.url("/").toString())
        PrefsUtil.put("has_agreed_privacy", true)
        PrefsUtil.put("sp_user_token", "t-1")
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
        val reply = Reply()
        engine.dartExecutor.callFromDart(channel, "finishNewUser", null, reply)
        val deadline = System.currentTimeMillis() + 10_000
        while (reply.done == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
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
        assertFalse(PrefsUtil.prefs.contains("finish_new"))
    }
}
