package ads.bridge

import java.util.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MarketLaunchTaskTest {
    private val host = Host()

    private fun marketOpen(settings: String) = SdkHost.run(host, "marketOpen",
        JSONObject("""{"package":"com.example.game","id":7,"settings":$settings}"""))

    /** The store page opens, the store's service gets the request from the template, and success is reported to the app log. */
    @Test
    fun opensTheStorePageAndSendsTheStoreServiceTheRequest() {
        val out = marketOpen("""{"m2_delay_millis":10,"v":"market://details?id=%s&ref=ad"}""")
        assertEquals("market://details?id=com.example.game", out.getString("opened"))
        assertEquals("1,0,market://details?id=com.example.game&ref=ad", out.getJSONArray("store_requests").getString(0))
        val events = out.getJSONArray("events")
        assertEquals(5, events.getJSONObject(0).getJSONObject("params").getInt("type"))
        val report = events.getJSONObject(1).getJSONObject("params").getJSONObject("extra")
        assertEquals(-1, report.getInt("error_code"))
        assertEquals("market://details?id=com.example.game&ref=ad", report.getString("market_url"))
    }

    /** A keyed template is not decoded: the task's own catch reports code 1 with the plain store URI, and nothing is sent. */
    @Test
    fun aKeyedTemplateIsReportedAsAFailure() {
        val out = marketOpen("""{"m2_delay_millis":10,"s":"k1","v":"x"}""")
        assertEquals(0, out.getJSONArray("store_requests").length())
        val report = out.getJSONArray("events").getJSONObject(1).getJSONObject("params").getJSONObject("extra")
        assertEquals(1, report.getInt("error_code"))
        assertEquals("market://details?id=com.example.game", report.getString("market_url"))
    }

    /** Mode 0: the posted task loads the slot for the mediation's loader and records itself as the test value. */
    @Test
    fun loadsTheSlotAndRecordsTheTestValue() {
        ThreadUtils.random.setSeed(seedBelow5())
        val out = SdkHost.run(host, "marketSlotLoad", JSONObject("""{"slot":"1001","kind":0}"""))
        assertEquals("BannerAdAdapter", out.getJSONArray("ads").getString(0))
        assertEquals(MarketLaunchTask::class.java.name, out.getString("cb_test"))
        assertEquals("40003 invalid posId 0", SdkHost.run(host, "marketSlotLoad", JSONObject("""{"slot":"0","kind":0}""")).getString("error"))
    }

    /** A seed whose first nextInt(100) lets recordTestValue store (about one call in twenty does). */
    private fun seedBelow5() = generateSequence(0L) { it + 1 }.first { Random(it).nextInt(100) < 5 }
}
