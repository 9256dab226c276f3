package app.download

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class InstallTrackingTest {
    /** C.md J4: the download starts in the downloader and the delegate page opens; a failed check reports the failure and posts the timeout task. */
    @Test
    fun startsTheDownloadAndRetriesAFailedInstall() {
        val out = SdkHost.run(Host(), "installTracking", JSONObject("""{"id":22,"key":"ad-22","checks":[true,false],"type":7}"""))
        assertEquals("""{"asked":["start 22"],"status":{"22":1}}""", out.getJSONObject("downloader").toString())
        assertEquals("""["com.ss.android.downloadlib.activity.TTDelegateActivity"]""", out.getJSONArray("opened").toString())
        assertEquals("[22]", out.getJSONArray("retried").toString())
        assertEquals(true, out.getBoolean("install_flag"))
        assertEquals("""{"event":"download_step_result","params":{"ad_id":22,"type":1,"success":false}}""", out.getJSONArray("events").getJSONObject(0).toString())
    }
}
