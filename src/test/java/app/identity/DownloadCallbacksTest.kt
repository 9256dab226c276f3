package app.identity

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class DownloadCallbacksTest {
    private fun run(name: String, input: String) = SdkHost.run(Host(), name, JSONObject(input))

    /** The app id read from the fetched page goes to the delegate activity's market page. */
    @Test
    fun theMarketPageGetsTheAppIdReadFromThePage() {
        val out = run("marketPage", """{"package":"p.q","id":41,"html":"<p>\n<input value=\"https://s.example/d/12345\" type=\"hidden\">\n</p>"}""")
        assertEquals("p.q 41 12345 []", "${out["market_page"]} ${out["opened"]}")
    }

    /** With app_link_opt on, the dialog opens the ad's link, reports the click as it was and finishes the activity. */
    @Test
    fun theAppLinkDialogOpensTheLink() {
        val out = run("appLinkDialog", """{"package":"p.q","open_url":"game://61","global":{"app_link_opt":1},"answer":"open"}""")
        val events = out.getJSONArray("events")
        assertEquals("game://61 true deeplink_url_open", "${out.getJSONArray("opened")[0]} ${out["finishing"]} ${events.getJSONObject(1)["event"]}")
        assertEquals("dialog_click_by_sdk", events.getJSONObject(0).getJSONObject("params").getJSONObject("extra")["applink_source"])
    }

    /** A granted permission goes on through the start callback (kind 18), which starts the download. */
    @Test
    fun aGrantedPermissionStartsTheDownload() {
        assertEquals("""{"asked":["start 81"],"status":{"81":1}}""", run("downloadPermission", """{"id":81,"granted":true}""").getString("downloader"))
    }
}
