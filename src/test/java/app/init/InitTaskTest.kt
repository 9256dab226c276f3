package app.init

import org.json.JSONObject
import org.junit.Assert.assertEquals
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
        assertEquals("""{"app_context":true,"log_db":"npth_log.db","log_store":"app.logs.LogStore","log":["npth init done"],"network_config":true}""",
            SdkHost.run(Host(), "npthInit", JSONObject()).toString())
    }
}
