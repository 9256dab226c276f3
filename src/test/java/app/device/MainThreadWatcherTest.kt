package app.device

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MainThreadWatcherTest {
    /** A pass every 500 ms with the heartbeat written at 30 s; a main looper held up past the limit is reported by the looper check. */
    @Test
    fun passesEvery500MsWritesTheHeartbeatAndSeesABlockedLooper() {
        val out = SdkHost.run(Host(), "watchdog", JSONObject("""{"millis":31000,"blocked_after":5000,"block_ms":6000}"""))
        assertTrue(out.getString("heartbeat").matches(Regex("\\d{13}")))
        assertEquals("""63 true ["looper blocked for more than 5000 ms"]""", "${out["passes"]} ${out["blocked"]} ${out["log"]}")
    }
}
