package ads.bridge

import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Backend
import testing.Host

@RunWith(AppRunner::class)
class BridgeTasksTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    /** set_title sets the title, has answers, an invalid prompt is cancelled, authorize returns RESULT_OK with the token JSON. */
    @Test
    fun thePagePromptsReachTheirHandlers() {
        val out = run("oauthPage", """{"url":"https://oauth.test/a","scope":"basic","prompts":[{"action":{"name":"set_title","params":["Sign in"]}},
            {"action":{"name":"has","params":["exit"]}},"not json",{"action":{"name":"authorize","params":["{\"access_token\":\"t-1\",\"openid\":\"o-1\"}"]}}]}""")
        assertEquals("""["confirmed null","confirmed 1","cancelled","confirmed null"]""", out.getJSONArray("answers").toString())
        assertEquals("Sign in", out.getString("title"))
        assertEquals(-1, out.getInt("result_code"))
        val token = out.getJSONObject("result")
        assertEquals("t-1 o-1 basic 0", "${token["accessToken"]} ${token["openid"]} ${token["scope"]} ${token["showLogin"]}")
    }

    /** The kept sso-hash prompt is confirmed by the host check with the encrypted host info (whole AES blocks). */
    @Test
    fun theSsoHashPromptIsAnsweredByTheHostCheck() {
        val backend = Backend().start()
        val out = run("oauthPage", """{"url":"https://oauth.test/a","api_key":"k1","key_hash":"h1","prompts":[{"action":{"name":"oauth_sso_hash"}}]}""")
        backend.stop()
        val answer = out.getJSONArray("answers").getString(0)
        assertEquals(0, Base64.decode(answer.removePrefix("confirmed "), 0).size % 16)
        assertEquals(listOf("/"), backend.requests.map { it.path }.filter { it == "/" })
    }

    /** DrawLoadTask 1: a failing action is logged with its thread and error, and goes no further. */
    @Test
    fun aFailingActionIsLogged() {
        val out = run("loggedTask", """{"thread":"ad-worker","error":"render failed"}""")
        assertEquals("Thread:ad-worker exception", out.getString("logged"))
        assertEquals("java.lang.IllegalStateException: render failed", out.getString("error"))
    }

    /** NetworkTask 0: the downloaded image is shown at its size. */
    @Test
    fun theImageIsShown() {
        assertEquals("64x32", run("imageLoad", """{"width":64,"height":32}""").getString("image"))
    }
}
