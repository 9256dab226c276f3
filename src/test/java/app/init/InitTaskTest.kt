package app.init

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class InitTaskTest {
    /** D2.md J5: init opens the npth log and its store, posts the context task, sets up the network config; the SDK's log lines then land in the log. */
    @Test
    fun opensTheLogAndSetsUpTheSdk() {
        val out = SdkHost.run(Host(), "npthInit", JSONObject())
        assertTrue(out.getBoolean("app_context"))
        assertEquals("npth_log.db", out.getString("log_db"))
        assertEquals("app.logs.LogStore", out.getString("log_store"))
        assertEquals("[\"npth init done\"]", out.getJSONArray("log").toString())
        assertTrue(out.getBoolean("network_config"))
    }
}
