package gdt

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class GdtAdapterJobsTest {
    private val host = Host()

    /** Both the init task and the adapter's initializer start the SDK; an empty app id fails both. */
    @Test
    fun initStartsTheSdkThroughBothEntries() {
        val out = SdkHost.run(host, "gdtInit", JSONObject("""{"app_id":"1101"}"""))
        assertEquals("""{"ready":true,"result":true}""", out.getJSONObject("task").toString())
        assertEquals("""{"ready":true,"result":true}""", out.getJSONObject("initializer").toString())
        assertEquals("1101", out.getString("sdk_app_id"))
        val failed = SdkHost.run(host, "gdtInit", JSONObject("""{"app_id":""}"""))
        assertEquals(false, failed.getJSONObject("initializer").getBoolean("result"))
    }

    /** Loaded ads reach the bridge; each registered ad reports exposure, video and click to its own function. */
    @Test
    fun nativeAdsReportTheirEventsOnceRegistered() {
        val out = SdkHost.run(host, "gdtNative", JSONObject("""{"id":"native-2","count":2}"""))
        assertEquals("""[{"event":60000,"50015":["GdtNativeData","GdtNativeData"]}]""", out.getJSONArray("load").toString())
        assertEquals("""[{"event":60009},{"event":60018},{"event":60005},{"event":1009}]""",
            out.getJSONArray("ads").getJSONObject(1).getJSONArray("events").toString())
        assertEquals("4001 placement id is empty", SdkHost.run(host, "gdtNative", JSONObject("""{"id":""}""")).getString("error"))
    }
}
