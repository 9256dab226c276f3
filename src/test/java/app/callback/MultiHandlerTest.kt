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

    /** An ANR in the foreground: reason, memory, launch time, activity names from the lifecycle log, trace md5, logcat. */
    @Test
    fun reportsAnAnrWithItsActivityTrace() {
        val out = exitReport("""{"reason":6,"importance":100,"pss":204800,"rss":307200,"description":"d","trace":"main blocked"}""")
        assertEquals("ANR 200.00MB false", "${out["exit_reason"]} ${out.getJSONObject("custom")["exit_pss"]} ${out["is_background"]}")
        assertFalse(out.getJSONObject("filters").has("npth_init"))
        assertEquals("""{"last_resume_activity":{"name":"android.app.Activity"},"last_create_activity":{"name":"android.app.Activity"}}""", out["activity_trace"].toString())
        assertEquals(util.AppIdentifierUtils.md5Hex("main blocked".toByteArray()), out.getString("crash_md5"))
        assertTrue(out.has("logcat"))
    }

    /** A user's exit after the activity went to the background, at a low importance: background, user exit, no logcat. */
    @Test
    fun aUserExitInTheBackgroundHasNoLogcat() {
        val out = exitReport("""{"reason":10,"importance":400,"pause":true}""")
        assertEquals("true true false", "${out["is_background"]} ${out["user_exit"]} ${out.has("logcat")}")
    }
}
