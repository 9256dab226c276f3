package ad.adapter

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class DownloadLibraryTasksTest {
    /** Back in the app, the delayed check invokes the link again and the checks see the target app open. */
    @Test
    fun theDelayedCheckInvokesTheLinkAndSeesTheAppOpen() {
        val out = SdkHost.run(Host(), "appLinkCheck", JSONObject("""{"id":51,"link":"game://51","settings":{"app_link_opt_switch":1,"app_link_check_count":2},"global":{"app_link_opt_invoke_switch":1},"opens":true}"""))
        val events = out.getJSONArray("events")
        assertEquals("""["game://51","game://51"] deeplink_delay_invoke deeplink_success""", "${out["opened"]} ${events.getJSONObject(0)["event"]} ${events.getJSONObject(1)["event"]}".replace("\\/", "/"))
    }

    /** MD5 stored, service started, install handled, resumable downloads handed back, status 3 reported, the download installed. */
    @Test
    fun theChoresOfADownload() {
        val out = SdkHost.run(Host(), "downloadChores", JSONObject("""{"id":101,"md5":"x","action":"wake","downloads":[{"id":102,"status":-5},{"id":103,"status":-2,"resumable":true},{"id":104,"status":-2}]}"""))
        assertEquals("9dd4e461268c8034f5c8564e155c67a6 com.ss.android.socialbase.appdownloader.DownloadHandlerService wake true", "${out["md5"]} ${out["service"]} ${out["install_handling"]}")
        assertEquals("""{"asked":["resume 102","resume 103"],"status":{"102":1,"103":1,"104":-2}}""", out.getString("downloader"))
        assertEquals("""["callback 101 3","listener 101 3"] [101]""", "${out["status_reported"]} ${out["installed"]}")
    }
}
