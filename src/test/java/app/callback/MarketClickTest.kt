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
    /** D1.md J12: without an app link the store page opens, reported as market_click_open then market_open_success. */
    @Test
    fun opensTheStorePageAndReportsIt() {
        val out = SdkHost.run(Host(), "marketClick", JSONObject("""{"id":72,"url":"market://details?id=com.example.game"}"""))
        assertEquals(true, out.getBoolean("result"))
        assertEquals("market://details?id=com.example.game", out.getJSONArray("opened").getString(0))
        val events = out.getJSONArray("events")
        assertEquals("market_click_open market_open_success 72", "${events.getJSONObject(0).getString("event")} ${events.getJSONObject(1).getString("event")} ${events.getJSONObject(1).getJSONObject("params").getLong("ad_id")}")
    }
}
