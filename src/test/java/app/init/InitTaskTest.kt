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
    /** Init opens the npth log and its store, posts the context task and sets up the network config. */
    @Test
    fun opensTheLogAndSetsUpTheSdk() {
        assertEquals("""{"app_context":true,"log_db":"npth_log.db","log_store":"app.logs.LogStore","network_config":true}""",
            SdkHost.run(Host(), "npthInit", JSONObject()).toString())
    }
}
