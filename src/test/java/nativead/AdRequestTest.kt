/*
 * Runs the gdtCustomNetwork job, then checks the event codes recorded for the interstitial's load
 * and its shown ad, the self-render load, and the failures an empty placement id gives.
 */
package nativead

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class AdRequestTest {
    private val host = Host()

    /** The interstitial's load, exposure, video end and close reach the ad handed over; self-render ads load too. */
    @Test
    fun customNetworkEventsReachTheAdHandedOver() {
        val out = SdkHost.run(host, "gdtCustomNetwork", JSONObject("""{"id":"custom-1","count":2}"""))
        val interstitial = out.getJSONObject("interstitial")
        // The load callback gets two events, each carrying the AdHolder under key 50005; the ad's
        // own events are recorded apart in ad_events.
        assertEquals("""[{"event":60008,"50005":"AdHolder"},{"event":60003,"50005":"AdHolder"}]""", interstitial.getJSONArray("load").toString())
        assertEquals("""[{"event":60009},{"event":60005},{"event":60006}]""", interstitial.getJSONArray("ad_events").toString())
        assertEquals("""[{"event":60000,"50005":"NativeAdResult"}]""", out.getJSONObject("native").getJSONArray("load").toString())
        val failed = SdkHost.run(host, "gdtCustomNetwork", JSONObject("""{"id":""}"""))
        // An empty id fails both loads with 4001: the interstitial reports it as an event with the
        // message under 50006, and the native loader through its error field.
        assertEquals("""[{"event":60001,"50006":"4001 placement id is empty"}]""", failed.getJSONObject("interstitial").getJSONArray("load").toString())
        assertEquals("4001 placement id is empty", failed.getJSONObject("native").getString("error"))
    }
}
