package ad.adapter

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class GdtAdapterTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    private fun events(ad: JSONObject) = ad.getJSONArray("events").toString()

    /** Express ads reach the loader as GdtExpressAds with their price, show, video end, click and close. */
    @Test
    fun drawAdsCarryTheirPriceAndEvents() {
        val ads = run("gdtDrawLoad", """{"id":"draw-1","count":2,"express":true,"ecpm":120}""").getJSONArray("ads")
        assertEquals(2, ads.length())
        assertEquals("GdtExpressAd", ads.getJSONObject(1).getString("ad"))
        assertEquals("""[{"8016":120},{"event":1008},{"event":60005},{"event":1009},{"event":1014}]""", events(ads.getJSONObject(1)))
        assertEquals("4001 placement id is empty", run("gdtDrawLoad", """{"id":"","express":true}""").getString("error"))
    }

    /** A self-render ad's price, state, request id, show and click through its listener; the win notice, destroy and negative feedback. */
    @Test
    fun selfRenderAdsAreControlledThroughTheirTasks() {
        val ads = run("gdtSelfRender", """{"id":"native-1","count":2,"ecpm":80}""").getJSONArray("ads")
        val (first, second) = ads.getJSONObject(0) to ads.getJSONObject(1)
        assertEquals(80, first.getInt("win_price"))
        assertEquals(2, first.getInt("state"))
        assertEquals(4, first.getInt("state_after"))
        assertEquals(4, second.getInt("state_after"))
        assertEquals(false, first.has("listener"))
        assertEquals(true, second.getString("request_id").startsWith("native-1-"))
        assertEquals("""[{"event":1008},{"event":1009}]""", events(second))
    }

    /** The full-screen video's price, show, video end, reward verify with the slot's amount and name, close. */
    @Test
    fun fullScreenVideoVerifiesTheRewardOfTheSlot() {
        val out = run("gdtFullScreenVideo", """{"id":"full-1","ecpm":150,"reward_amount":5,"reward_name":"coin"}""")
        assertEquals(150, out.getInt("cpm"))
        assertEquals("""[{"event":1008},{"event":1026},{"event":1018,"8017":true,"8018":5,"8019":"coin"},{"event":1014}]""", events(out))
        assertEquals("4001 placement id is empty", run("gdtFullScreenVideo", """{"id":""}""").getString("error"))
    }

    /** Each banner answers its loader once with its price; show, click and close reach its bridge. */
    @Test
    fun bannersAnswerTheirLoadersAndReportEvents() {
        val banners = run("gdtBanner", """{"id":"banner-1","count":2,"ecpm":60}""").getJSONArray("banners")
        assertEquals(2, banners.length())
        assertEquals(60, banners.getJSONObject(1).getInt("cpm"))
        assertEquals("""[{"event":1008},{"event":1009},{"event":1014}]""", events(banners.getJSONObject(1)))
        assertEquals("4001 placement id is empty", run("gdtBanner", """{"id":""}""").getJSONArray("banners").getJSONObject(0).getString("error"))
    }

    /** Only client bidding sends the price: under server bidding express ads and the full-screen video carry none. */
    @Test
    fun serverBiddingSendsNoPrice() {
        val ad = run("gdtDrawLoad", """{"id":"draw-2","express":true,"bidding":2,"ecpm":120}""").getJSONArray("ads").getJSONObject(0)
        assertEquals(1008, ad.getJSONArray("events").getJSONObject(0).getInt("event"))
        assertEquals(0, run("gdtFullScreenVideo", """{"id":"full-2","bidding":2,"ecpm":150}""").getInt("cpm"))
    }
}
