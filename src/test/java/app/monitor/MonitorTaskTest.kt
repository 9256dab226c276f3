/*
 * Runs the sdkMonitor case through SdkHost and checks the report settings derived from the input
 * and the records made for the cached events and the new metrics.
 */
package app.monitor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MonitorTaskTest {
    /** The report settings of the aid; the cached events flushed (an unnamed service dropped), then each metric with its own fields and a common log. */
    @Test
    fun reportsTheSettingsAndRecordsEachMetric() {
        val out = SdkHost.run(Host(), "sdkMonitor", JSONObject("""{"aid":"1","urls":["https://m.invalid/collect/"],"retry":20,"domain":"d.invalid",
            "cached":[{"service":"play"},{"service":""},{"url":"u"}],"metrics":[{"start":1,"end":2,"service":"load","category":"c","metric":"m"},{"service":"show","mode":1},{"type":"t","log":{}}]}"""))
        // A retry of 20 comes out as 20000 ms, and the custom URL is the given URL's path on the
        // domain d.invalid.
        assertEquals("20000 https://d.invalid/collect/", "${out["retry_ms"]} ${out["custom_url"]}")
        // Of the three cached events, the one with an empty service leaves no record; fields the
        // input lacks come out as 0 or empty strings, as in the show metric.
        assertEquals("""[{"entry":"service","service":"play","status":0,"duration":0},{"entry":"sla","duration":0,"timestamp":0,"uri":"u","status":0},""" +
            """{"entry":"a","start_time":1,"end_time":2,"service":"load","category":"c","metric":"m","status":0},""" +
            """{"entry":"b","start_time":0,"end_time":0,"service":"show","category":"","metric":"","status":0},{"entry":"common_log","log_type":"t","log":{},"time":0}]""", out["records"].toString())
    }
}
