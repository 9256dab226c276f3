package app.ads.bridge

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class AdBridgeExchangeTest {
    private val host = Host()

    private fun find(routes: String) = SdkHost.run(host, "exchangeFinder", JSONObject("""{"routes":$routes}"""))

    /** Kind 7: a failed route is passed over, a deferred plan is tried next; with none left the first failure carries the rest. */
    @Test
    fun theFinderTriesTheRoutesInOrder() {
        assertEquals("b-2", find("""["a:fail","b:defer","c:ok"]""")["connected"])
        assertEquals("""a unreachable ["b unreachable"]""", find("""["a:fail","b:fail"]""").let { "${it["error"]} ${it["suppressed"]}" })
    }
}
