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
    /** C.md J4: the download starts in the downloader, the delegate page opens; a failed check is reported and the timeout task retries. */
    @Test
    fun startsTheDownloadAndRetriesAFailedInstall() {
        val out = SdkHost.run(Host(), "installTracking", JSONObject("""{"id":22,"key":"ad-22","checks":[true,false],"type":7}"""))
        assertEquals("""{"asked":["start 22"],"status":{"22":1}}""", out.getString("downloader"))
        assertEquals("""["com.ss.android.downloadlib.activity.TTDelegateActivity"] [22] true""", "${out["opened"]} ${out["retried"]} ${out["install_flag"]}")
        assertEquals("""{"ad_id":22,"type":1,"success":false}""", out.getJSONArray("events").getJSONObject(0).getString("params"))
    }
}
