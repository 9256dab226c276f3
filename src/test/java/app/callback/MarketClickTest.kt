/*
 * Runs the marketClick scenario on a fresh Host. It checks the result flag, the first opened URL
 * and the first two event names, all in one joined string so that a mismatch shows every field
 * together.
 */
package app.callback

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MarketClickTest {
    /** Without an app link the store page opens, reported as market_click_open then market_open_success. */
    @Test
    fun opensTheStorePageAndReportsIt() {
        val out = SdkHost.run(Host(), "marketClick", JSONObject("""{"id":72,"url":"market://details?id=p.q"}"""))
        val events = out.getJSONArray("events")
        assertEquals("true market://details?id=p.q market_click_open market_open_success", "${out["result"]} ${out.getJSONArray("opened")[0]} ${events.getJSONObject(0)["event"]} ${events.getJSONObject(1)["event"]}")
    }
}
