package crash

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class HandlerCheckerTest {
    /** Another library replaces the handler; the recheck 30 s later puts it back, and reposts itself three times. */
    @Test
    fun theHandlerIsPutBackAndRecheckedThreeTimes() {
        val out = SdkHost.run(Host(), "crashHandler", JSONObject("""{"replace":true,"millis":121000}"""))
        assertEquals("true 3 4", "${out["installed"]} ${out["rechecks"]} ${out.getJSONArray("log").length()}")
    }
}
