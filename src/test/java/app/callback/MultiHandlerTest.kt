package app.callback

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MultiHandlerTest {
    private fun exitReport(input: String) = SdkHost.run(Host(), "exitReport", JSONObject(input))

    /** D1.md J10: an ANR in the foreground: reason, memory, launch time, the activity names from the lifecycle log, the trace's md5, the logcat. */
    @Test
    fun reportsAnAnrWithItsActivityTrace() {
        val out = exitReport("""{"reason":6,"importance":100,"pss":204800,"rss":307200,"description":"d","trace":"main blocked"}""")
        assertEquals("ANR", out.getString("exit_reason"))
        assertEquals("200.00MB", out.getJSONObject("custom").getString("exit_pss"))
        assertFalse(out.getJSONObject("filters").has("npth_init"))
        val trace = out.getJSONObject("activity_trace")
        assertEquals("android.app.Activity", trace.getJSONObject("last_create_activity").getString("name"))
        assertEquals("android.app.Activity", trace.getJSONObject("last_resume_activity").getString("name"))
        assertEquals(3, out.getJSONObject("custom_long").getJSONArray("activity_track").length())
        assertFalse(out.getBoolean("is_background"))
        assertEquals(util.AppIdentifierUtils.md5Hex("main blocked".toByteArray()), out.getString("crash_md5"))
        assertTrue(out.has("logcat"))
    }

    /** A user's exit after the activity went to the background, at a low importance: background, user exit, no logcat. */
    @Test
    fun aUserExitInTheBackgroundHasNoLogcat() {
        val out = exitReport("""{"reason":10,"importance":400,"pause":true}""")
        assertTrue(out.getBoolean("is_background"))
        assertEquals("true", out.getString("user_exit"))
        assertFalse(out.has("logcat"))
    }
}
