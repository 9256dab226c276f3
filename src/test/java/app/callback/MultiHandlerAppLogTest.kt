/*
 * Feeds one event with orientation, geo, register and ssid inputs through the appLogEvent scenario
 * and compares the properties and device JSON it returns. A second run with only an event name and
 * appId must return no properties object at all.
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
class MultiHandlerAppLogTest {
    /** The save hook adds orientation and location (none without the switch and a location); the device JSON comes from the register answer. */
    @Test
    fun eventsGetOrientationAndLocationAndTheDeviceJsonItsIds() {
        val host = Host()
        val out = SdkHost.run(host, "appLogEvent", JSONObject("""{"event":"e","properties":{"k":1},"orientation":true,
            "geo":{"longitude":116.5,"latitude":39.5,"system":"wgs84"},"appId":"10001","register":{"device_id":"7311","install_id":"9001"},"ssid":"s"}"""))
        // The comparison is made on the serialized string, so the added keys must follow the
        // caller's own k in exactly this order.
        assertEquals("""{"k":1,"${"$"}screen_orientation":"portrait","${"$"}longitude":116.5,"${"$"}latitude":39.5,"${"$"}geo_coordinate_system":"wgs84"}""",
            out.getJSONObject("properties").toString())
        // Ids that are absent from the register answer come back as empty strings, not as missing
        // keys.
        assertEquals("""{"appId":"10001","did":"7311","bdDid":"","ssid":"s","installId":"9001","uuid":"","uuidType":""}""", out.getJSONObject("device").toString())
        assertEquals(false, SdkHost.run(host, "appLogEvent", JSONObject("""{"event":"e","appId":"1"}""")).has("properties"))
    }
}
