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
    /** D2.md J6: the report settings of the aid; the cached events flushed (an unnamed service dropped), then each metric with its own fields and a common log. */
    @Test
    fun reportsTheSettingsAndRecordsEachMetric() {
        val out = SdkHost.run(Host(), "sdkMonitor", JSONObject("""{"aid":"1001","urls":["https://m.invalid/monitor/collect/"],"retry":20,"domain":"d.invalid",
            "cached":[{"service":"play","status":1},{"service":""},{"url":"https://a.invalid/feed","status":200}],
            "metrics":[{"start":1000,"end":1250,"service":"ad_load","category":"splash","metric":"load_ms","mode":0},{"service":"ad_show","mode":1},{"type":"crash_log","time":3,"log":{"k":"v"}}]}"""))
        assertEquals(20000, out.getLong("retry_ms"))
        assertEquals("https://d.invalid/monitor/collect/", out.getString("custom_url"))
        val records = out.getJSONArray("records")
        assertEquals(listOf("service", "sla", "a", "b", "common_log"), (0 until records.length()).map { records.getJSONObject(it).getString("entry") })
        val metric = records.getJSONObject(2)
        assertEquals("ad_load splash load_ms 1000 1250", listOf("service", "category", "metric", "start_time", "end_time").joinToString(" ") { metric.getString(it) })
        assertEquals("ad_show", records.getJSONObject(3).getString("service"))
    }
}
