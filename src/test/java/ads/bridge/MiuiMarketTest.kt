/*
 * Runs the miuiMarket job through SdkHost against a MockWebServer used as the deep-link service,
 * which answers code 0 with a mimarket link only when the request body names com.example.game, and
 * code 1 otherwise. Each test checks what was opened, the first reported event and the
 * downloader's requests.
 */
package ads.bridge

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class MiuiMarketTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(if (request.body.readUtf8().contains("\"com.example.game\""))
                """{"code":0,"data":{"params":"mimarket://details?id=com.example.game"}}""" else """{"code":1}""")
        }
        // Set while the field is built, so each test instance points the deep-link URL at its own
        // server; stop() clears it after each test.
        System.setProperty("download.deeplink.url", url("/deep_link").toString())
    }

    @After
    fun stop() = System.clearProperty("download.deeplink.url").let { server.shutdown() }

    private fun miuiMarket(pkg: String) = SdkHost.run(Host(), "miuiMarket", JSONObject("""{"id":31,"package":"$pkg","url":"https://dl.example/a.apk","mode":1}"""))

    /** The service's deep link opens the market; the compliance event reports the jump. */
    @Test
    fun theDeepLinkOpensTheMarket() {
        val out = miuiMarket("com.example.game")
        assertEquals("mimarket://details?id=com.example.game", out.getJSONArray("opened").getString(0))
        assertEquals(1, out.getJSONArray("events").getJSONObject(0).getJSONObject("params").getInt("download_miui_jump_market_success"))
    }

    /** A refusal reports 403 to the app log and the download falls back to its own start. */
    @Test
    fun aRefusalFallsBackToTheDownload() {
        // Any other package draws code 1, so the job reports 403 and starts download 31 itself.
        val out = miuiMarket("com.example.other")
        assertEquals("""{"status":403,"package_name":"com.example.other"} ["start 31"]""", "${out.getJSONArray("events").getJSONObject(0)["params"]} ${out.getJSONObject("downloader")["asked"]}")
    }
}
