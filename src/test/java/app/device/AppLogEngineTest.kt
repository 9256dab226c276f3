/*
 * Drives several app-log scenarios through the run helper on one Host: the background flush with
 * its two hold-back inputs, the self-metrics events and assert line, the OAID init for each
 * vendor, and the ALink handler thread. All runs within a test share the host. The OAID test
 * depends on this, because the query counts it checks rise from one run to the next.
 */
package app.device

import android.content.Context
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class AppLogEngineTest {
    /**
     * JUnit creates a new instance for each test, so this Host is shared only among the runs
     * inside one test.
     */
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    /** The background flush sends the pending events, unless enter_background_not_send is set or getConfig is blocked. */
    @Test
    fun theBackgroundFlushSendsPendingEventsUnlessTheSettingsHoldThemBack() {
        val sent = run("backgroundFlush", """{"events":[{"event":"a"},{"event":"b"}]}""")
        assertEquals("""{"sent":[{"event":"a"},{"event":"b"}],"pending":[]}""", sent.toString())
        // Both hold-back cases must give this same result: nothing sent, and the single event
        // still pending.
        val kept = """{"sent":[],"pending":[{"event":"a"}]}"""
        assertEquals(kept, run("backgroundFlush", """{"events":[{"event":"a"}],"not_send":true}""").toString())
        assertEquals(kept, run("backgroundFlush", """{"events":[{"event":"a"}],"blocked":["getConfig"]}""").toString())
    }

    /** The metrics events and the assert log line. */
    @Test
    fun theSelfMetricsEventsAndTheAssertLog() {
        // The timestamp given here must reappear as the first metric's value and as the second
        // metric's api_time.
        val out = run("selfMetrics", """{"timestamp":1700,"error":"disk full"}""")
        val m = out.getJSONArray("metrics")
        assertEquals("""{"metrics_category":"sdk_usage","metrics_name":"sdk_init","metrics_value":1700,"metrics_priority":7}""", m.getString(0))
        assertEquals("onEventV3 1700", m.getJSONObject(1).let { "${it.get("api_name")} ${it.get("api_time")}" })
        assertEquals(23, m.getJSONObject(2).getInt("metrics_priority"))
        assertEquals("sdk_exception disk full", m.getJSONObject(3).let { "${it.get("metrics_name")} ${it.get("err_underlying_code")}" })
        assertEquals("AppLog assert failed: disk full", out.getString("assert_log"))
    }

    /** Each provider's OAID (from the device's service) is stored under "oaid" and told to the observers, the query count going up; both inits keep Huawei's version code. */
    @Test
    fun theOaidInitRunsThroughEachProvider() {
        val huawei = run("appLogOaid", """{"vendor":"huawei"}""")
        // The id the first vendor wrote to its own prefs file is expected both in the observer
        // list and as the stored id.
        val held = RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.hwid.oaid", Context.MODE_PRIVATE).getString("oaid", null)
        assertEquals("[\"$held\"]", huawei.getJSONArray("observer").toString())
        assertEquals("$held 1 60300300", huawei.getJSONObject("stored").let { "${it.get("id")} ${it.get("query_times")} ${it.get("hw_id_version_code")}" })
        // withIndex gives n = 0 and n = 1, so the expected query counts are 2 and 3. These
        // continue from the first run's count of 1.
        for ((n, input) in listOf("""{"vendor":"heytap"}""", """{"vendor":"meizu","type":23}""").withIndex()) {
            val out = run("appLogOaid", input)
            val id = out.getJSONObject("stored").getString("id")
            assertEquals("[\"$id\"] ${n + 2}", "${out.getJSONArray("observer")} ${out.getJSONObject("stored").get("query_times")}")
        }
        // A later run with type 23 still reports the same stored version code as the first run.
        assertEquals(60300300, run("appLogOaid", """{"vendor":"huawei","type":23}""").getJSONObject("stored").getLong("hw_id_version_code"))
    }

    /** The ALink handler runs its messages on its own thread. */
    @Test
    fun theALinkHandlerRunsOnItsThread() {
        // Each handled message is recorded together with the name of the thread it ran on.
        assertEquals("""["1 on bd_tracker_alink","2 on bd_tracker_alink"]""",
            run("alinkThread", """{"messages":[1,2]}""").getJSONArray("handled").toString())
    }
}
