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
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    private fun JSONObject.eventNames() = getJSONArray("events").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("event") } }

    /** D2.md J8: the app id read from the fetched page goes to the delegate activity's market page; nothing else opens. */
    @Test
    fun theMarketPageGetsTheAppIdReadFromThePage() {
        val out = run("marketPage", """{"package":"com.example.game","id":41,"html":"<p>\n<input value=\"https://store.example/detail/12345\" type=\"hidden\">\n</p>"}""")
        assertEquals("com.example.game 41 12345", out.getString("market_page"))
        assertEquals(0, out.getJSONArray("opened").length())
    }

    /** D2.md J7: with app_link_opt on, the dialog's open button opens the ad's link, reports it and finishes the activity. */
    @Test
    fun theAppLinkDialogOpensTheLink() {
        val out = run("appLinkDialog", """{"package":"com.example.game","open_url":"game://open/61","global":{"app_link_opt":1},"answer":"open"}""")
        assertEquals("game://open/61", out.getJSONArray("opened").getString(0))
        assertEquals(listOf("applink_click", "deeplink_url_open"), out.eventNames())
        assertEquals(true, out.getBoolean("finishing"))
    }

    /** D2.md J9: a granted permission goes on through the start callback (kind 18), which starts the download. */
    @Test
    fun aGrantedPermissionStartsTheDownload() {
        val out = run("downloadPermission", """{"id":81,"granted":true}""")
        assertEquals("""{"asked":["start 81"],"status":{"81":1}}""", out.getJSONObject("downloader").toString())
    }
}
