package adn

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class GdtRewardVideoLoaderTest {
    private val host = Host()

    /** The listener set on the ad of 60000 gets the show events of the same ad after 60003; ready state, request id and the server bid. */
    @Test
    fun theRewardVideoReportsToTheListenerOnTheAdHandedOver() {
        val out = SdkHost.run(host, "gdtRewardVideo", JSONObject("""{"id":"reward-1","bidding":2,"ecpm":300}"""))
        assertEquals("""[{"event":60000,"50005":"Ad"},{"event":60003,"50005":"Ad"}]""", out.getJSONArray("load").toString())
        val id = out.getString("request_id")
        assertEquals("""[{"event":60002},{"event":60005},{"event":60007,"50010":{"transId":"$id"}},{"event":60006}]""", out.getJSONArray("ad_events").toString())
        assertEquals(2, out.getInt("ready"))
        assertEquals(4, out.getInt("ready_after_show"))
        assertEquals(300, out.getInt("bid"))
        val failed = SdkHost.run(host, "gdtRewardVideo", JSONObject("""{"id":""}"""))
        assertEquals("""[{"event":60001,"50006":"4001 placement id is empty"}]""", failed.getJSONArray("load").toString())
    }
}
