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
    /** The download starts in the downloader, the delegate page opens; a failed check is reported and the timeout task retries. */
    @Test
    fun startsTheDownloadAndRetriesAFailedInstall() {
        val out = SdkHost.run(Host(), "installTracking", JSONObject("""{"id":22,"key":"ad-22","checks":[true,false],"type":7}"""))
        assertEquals("""{"asked":["start 22"],"status":{"22":1}}""", out.getString("downloader"))
        assertEquals("""["com.ss.android.downloadlib.activity.TTDelegateActivity"] [22] true""", "${out["opened"]} ${out["retried"]} ${out["install_flag"]}")
        assertEquals("""{"ad_id":22,"type":1,"success":false}""", out.getJSONArray("events").getJSONObject(0).getString("params"))
        // A download model that gives only its id is reported the same way.
        assertEquals("[25]", SdkHost.run(Host(), "installTracking", JSONObject("""{"id":25,"key":"ad-25","checks":[true,false],"type":7,"id_only":true}"""))["retried"].toString())
    }

    /** A failed install check hands the finished file to the installer; a failed download check resumes the download. */
    @Test
    fun aFailedCheckGoesOnWithTheInstallOrTheDownload() {
        val install = SdkHost.run(Host(), "installTracking", JSONObject("""{"id":23,"key":"ad-23","checks":[false],"type":4,"file":"ad-23.apk"}"""))
        val installer = android.net.Uri.parse(install.getJSONArray("opened").getString(0))
        assertEquals("file ad-23.apk", "${installer.scheme} ${installer.lastPathSegment}")
        val download = SdkHost.run(Host(), "installTracking", JSONObject("""{"id":24,"key":"ad-24","checks":[true,false],"type":5}"""))
        assertEquals("""["start 24","resume 24"]""", download.getJSONObject("downloader").getString("asked"))
    }
}
