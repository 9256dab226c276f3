package app.network

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class NetworkAdHelperAppLogTest {
    /** Only aid, app_version, tt_data and device_id stay in the clear; the rest of the query goes into tt_info, and the body (with its key and iv) goes gzipped and encrypted. */
    @Test
    fun theRequestGoesWithItsQueryPackedAndItsBodyEncrypted() {
        val out = SdkHost.run(Host(), "appLogRequest", JSONObject("""{"path":"/log","query":"aid=1&device_id=7&os=android","body":{"event":"e"}}"""))
        val server = out.getJSONObject("server")
        assertEquals("POST /log [aid, device_id, tt_info] (not plain JSON)",
            "${server.get("request")} ${server.getJSONObject("query").keys().asSequence().toList()} ${server.get("body")}")
        assertEquals(0, server.getInt("body_bytes") % 16)
        assertEquals("""{"e":0} ["do_request_begin","do_request_end"]""", "${out.get("answer")} ${out.get("events")}")
    }
}
