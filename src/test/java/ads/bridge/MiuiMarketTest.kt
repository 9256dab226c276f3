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
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (JSONObject(request.body.readUtf8()).getString("package_name") == "com.example.game") """{"code":0,"data":{"params":"mimarket://details?id=com.example.game"}}""" else """{"code":1}""")
        }
        start()
        System.setProperty("download.deeplink.url", url("/customer/api/app/deep_link").toString())
    }

    @After
    fun stop() {
        System.clearProperty("download.deeplink.url")
        server.shutdown()
    }

    private fun miuiMarket(pkg: String, mode: Int) = SdkHost.run(Host(), "miuiMarket", JSONObject("""{"id":31,"package":"$pkg","url":"https://dl.example/a.apk","mode":$mode}"""))

    /** C.md J5, B.md J17: the service's deep link opens the market and the compliance event reports the jump. */
    @Test
    fun theDeepLinkOpensTheMarket() {
        val out = miuiMarket("com.example.game", 1)
        assertEquals("""["mimarket://details?id=com.example.game"]""", out.getJSONArray("opened").toString().replace("\\/", "/"))
        val event = out.getJSONArray("events").getJSONObject(0)
        assertEquals("get_miui_market_compliance_success 1", "${event.getString("event")} ${event.getJSONObject("params").getInt("download_miui_jump_market_success")}")
        assertEquals("com.example.game", JSONObject(server.takeRequest().body.readUtf8()).getString("package_name"))
    }

    /** A refusal reports 403 and the download falls back to its own start. */
    @Test
    fun aRefusalFallsBackToTheDownload() {
        val out = miuiMarket("com.example.other", 2)
        assertEquals("market deeplink status 403 for com.example.other", out.getJSONArray("statuses").getString(0))
        assertEquals("""{"asked":["start 31"],"status":{"31":1}}""", out.getJSONObject("downloader").toString())
    }
}
