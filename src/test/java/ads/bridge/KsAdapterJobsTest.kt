package ads.bridge

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

/** The Kuaishou adapter jobs, each run through its host in start.SdkHost. */
@RunWith(AppRunner::class)
class KsAdapterJobsTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    private fun ads(out: JSONObject) = out.getJSONArray("ads").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun strings(a: JSONArray) = (0 until a.length()).map { a.get(it).toString() }

    /** Both draw ads reach the host as their wrappers, with values, the request's llsid and the view's events. */
    @Test
    fun drawAdsReachTheHostWithValuesLlsidAndEvents() {
        val ads = ads(run("ksDraw", """{"slot":"2001","count":2,"bidding":1}"""))
        assertEquals(2, ads.size)
        for (ad in ads) {
            assertEquals("DrawAdWrapper", ad.getString("adapter"))
            assertEquals(301, ad.getJSONObject("values").getInt("8016"))
            assertEquals(4, ad.getJSONObject("values").getInt("8059"))
            assertEquals(listOf("show", "video_start", "click", "video_complete"), strings(ad.getJSONArray("events")))
        }
        assertNotNull(ads[0].optString("llsid", null))
        assertEquals(ads[0].getString("llsid"), ads[1].getString("llsid"))
    }

    /** Template ads answer their llsid, get sound off when muted, and their views report show, click and dislike. */
    @Test
    fun templateAdsAreMutedAndReportTheirEvents() {
        val ads = ads(run("ksNative", """{"slot":"3001","count":2,"express":true,"muted":true}"""))
        assertEquals(2, ads.size)
        for (ad in ads) {
            assertEquals("FeedAdBridge", ad.getString("adapter"))
            assertNotNull(ad.optString("llsid", null))
            assertFalse(ad.getBoolean("sound"))
            assertTrue(ad.getJSONObject("values").getBoolean("8033"))
            assertEquals(listOf("show", "click", "close"), strings(ad.getJSONArray("events")))
        }
    }

    /** A bound self-render video ad answers size, URL and llsid and forwards click, download and video events. */
    @Test
    fun boundSelfRenderAdsAnswerAndForwardEvents() {
        val ad = ads(run("ksNativeShow", """{"slot":"3003","count":1,"customVideo":true}""")).single()
        assertEquals(320, ad.getInt("width"))
        assertEquals(180, ad.getInt("height"))
        assertEquals("https://example.com/ks/3003/0/video.mp4", ad.getString("video_url"))
        assertEquals(5, ad.getJSONObject("values").getInt("8060"))
        assertNotNull(ad.optString("llsid", null))
        val download = listOf("click", "download_started", "download_progress", "download_finished")
        assertEquals(listOf("show") + download + download + listOf("video_start", "video_complete"), strings(ad.getJSONArray("events")))
    }

    /** The banner reaches the host with its own mediation-side ad, which gets show, click and close. */
    @Test
    fun bannerReportsToItsOwnMediationAd() {
        val ad = ads(run("ksBanner", """{"slot":"1001","kind":0}""")).single()
        assertEquals("BannerAdAdapter", ad.getString("adapter"))
        assertNotNull(ad.optString("llsid", null))
        assertEquals(listOf("show", "click", "close"), strings(ad.getJSONArray("events")))
    }

    /** The interstitial answers its llsid and shows with sound off when muted. */
    @Test
    fun interstitialShowsMuted() {
        val ad = ads(run("ksInterstitial", """{"slot":"4001","muted":true}""")).single()
        assertNotNull(ad.optString("llsid", null))
        assertFalse(ad.getBoolean("sound"))
        assertEquals(listOf("show", "video_complete", "close"), strings(ad.getJSONArray("events")))
    }

    /** The reward video loads, is ready (2), answers its llsid and shows with the slot's mute. */
    @Test
    fun rewardVideoIsReadyAndShowsMuted() {
        val ad = ads(run("ksReward", """{"slot":"5001","muted":true}""")).single()
        assertEquals(2, ad.getInt("status"))
        assertNotNull(ad.optString("llsid", null))
        assertEquals("Activity", ad.getString("shown_in"))
        assertFalse(ad.getBoolean("sound"))
    }

    /** Init succeeds, applies the recommend settings and reads only what the app's privacy answers allow. */
    @Test
    fun initReadsOnlyWhatThePrivacyAnswersAllow() {
        val out = run("ksInit", """{"appId":"ks-app","limitPersonalAds":true,"canUseOaid":false,"oaid":"o-1","imei":"86001","androidId":"a-1"}""")
        assertTrue(out.getBoolean("result"))
        assertTrue(out.getBoolean("started"))
        assertFalse(out.getBoolean("personal"))
        val device = out.getJSONObject("device")
        assertFalse(device.getBoolean("canUseOaid"))
        assertFalse(device.has("getOaid"))
        assertEquals("86001", device.getString("getImei"))
        assertEquals("a-1", device.getString("getAndroidId"))
    }

    /** A slot id that is no number fails before the SDK is asked (80001); one the SDK refuses fails with its error. */
    @Test
    fun badSlotsFailTheLoad() {
        for (name in listOf("ksDraw", "ksNative", "ksBanner", "ksInterstitial", "ksReward")) {
            assertTrue(name, run(name, """{"slot":"x"}""").getString("error").startsWith("80001 "))
            assertEquals(name, "40003 invalid posId 0", run(name, """{"slot":"0"}""").getString("error"))
        }
    }

    /** A banner slot also serves a template feed ad (rendered on the main looper) and a self-render ad bound to the host's layout. */
    @Test
    fun bannerSlotServesFeedAndSelfRenderAds() {
        val feed = ads(run("ksBanner", """{"slot":"1002","kind":1,"notifyFirst":true}""")).single()
        assertEquals("FeedAdAdapter", feed.getString("adapter"))
        assertEquals(listOf("show", "click", "close"), strings(feed.getJSONArray("events")))
        val native = ads(run("ksBanner", """{"slot":"1003","kind":2}""")).single()
        assertEquals("FeedAdHolder", native.getString("adapter"))
        assertEquals(listOf("show", "click", "click"), strings(native.getJSONArray("events")))
    }

    /** Image material maps to image mode 3 (one image) or 4 (all images); ECPM only under client bidding; no video URL without custom video. */
    @Test
    fun selfRenderMaterialRules() {
        val single = ads(run("ksNative", """{"slot":"3004"}""")).single().getJSONObject("values")
        assertEquals(3, single.getInt("8060"))
        assertEquals("https://example.com/ks/3004/0/image0.jpg", single.getString("8050"))
        assertFalse(single.has("8016"))
        val group = ads(run("ksNative", """{"slot":"3005"}""")).single().getJSONObject("values")
        assertEquals(4, group.getInt("8060"))
        assertEquals(3, group.getJSONArray("8053").length())
        assertEquals("", ads(run("ksNativeShow", """{"slot":"3003"}""")).single().getString("video_url"))
    }
}
