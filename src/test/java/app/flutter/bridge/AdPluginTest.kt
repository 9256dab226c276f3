/*
 * Calls the ad method channel the way Dart would, against a launched Host and a local Backend. It
 * covers initSdk, rewarded, interstitial and splash calls, and the hot-start splash. setUp resets
 * prefs and the shared ad state, then launches and waits for MainActivity. call returns a Reply
 * whose done count shows how many answers arrived and whose value holds the JSON answer that code
 * reads.
 */
package app.flutter.bridge

import app.ads.AdLoader
import app.common.PrefsUtil
import app.hotstart.HotStartAdManager
import app.settings.AdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elroro.flutter_base.MainActivity
import com.elroro.flutter_base.SplashActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.Reply

@RunWith(AppRunner::class)
class AdPluginTest {
    val channel = "com.elroro.flutter_base/ad_plugin"
    val backend = Backend()
    lateinit var host: Host

    @Before
    fun setUp() {
        // Prefs and these shared flags outlive a single test, so they are reset before the launch
        // reads them.
        PrefsUtil.prefs.edit().clear().commit()
        AdConfig.userToken = ""
        AdLoader.sdkInitialized = false
        HotStartAdManager.startedActivities = 0
        HotStartAdManager.hasForegroundSession = false
        HotStartAdManager.hasLeftForeground = false
        backend.start()
        PrefsUtil.put("has_agreed_privacy", true)
        host = Host().launch()
        assertTrue(host.waitFor { top is MainActivity })
    }

    @After
    fun tearDown() {
        host.finishAll()
        backend.stop()
    }

    fun call(method: String, args: Map<String, Any?>): Reply {
        val reply = Reply()
        // Settling after the call runs the main-thread work the handler queued. An answer that
        // arrives later still needs a further settle before it is read.
        host.engine.dartExecutor.callFromDart(channel, method, args, reply)
        host.settle()
        return reply
    }

    /**
     * The answer is a JSON string. The cast fails if the reply holds anything else, such as an
     * error answer.
     */
    fun code(reply: Reply) = JSONObject(reply.value as String).getInt("code")

    /**
     * Maps the place ids used below to unit ids. Any other place id, such as unknown, has no unit.
     */
    fun initSdk() = call("initSdk", mapOf("groMoreConfig" to
        """{"appId":"app-1","adUnitConfig":{"video-1":"unit-v1","insert-1":"unit-i1","splash-1":"unit-s1"}}"""))

    /** The config is stored and the ad SDK starts; without it the call fails. */
    @Test
    fun initSdkStoresTheConfigAndStartsTheAdSdk() {
        assertEquals(1, code(initSdk()))
        assertEquals("app-1", AdConfig.groMoreConfig.appId)
        assertEquals("unit-v1", AdConfig.groMoreConfig.adUnitConfig["video-1"])
        host.settle()
        assertTrue(TTAdSdk.isSdkReady())

        // Without groMoreConfig the call answers through the error path with the code "error", not
        // with a JSON code.
        val missing = call("initSdk", mapOf())
        assertEquals("error", missing.errorCode)
    }

    /** A watched reward answers 1, an early close 100, ads off 100 at once, a failed load an error. */
    @Test
    fun showRewardAnswersOncePerCall() {
        initSdk()
        val watched = call("showReward", mapOf("placeId" to "video-1"))
        host.settle(2000)
        assertEquals(1, watched.done)
        assertEquals(1, code(watched))

        val early = call("showReward", mapOf("placeId" to "video-1"))
        // Closing the ad before the reward completes turns the answer into 100 instead of 1.
        TTAdSdk.closeShowingAd()
        host.settle(2000)
        assertEquals(1, early.done)
        assertEquals(100, code(early))

        val failed = call("showReward", mapOf("placeId" to "unknown"))
        host.settle(500)
        assertEquals(1, failed.done)
        assertEquals(0, code(failed))

        // With ad_enabled false the answer arrives without any settle.
        PrefsUtil.put("ad_enabled", false)
        val off = call("showReward", mapOf("placeId" to "video-1"))
        assertEquals(100, code(off))

        // Each tracker event reached the backend as one report carrying the fields so far.
        host.waitFor { backend.bodies.count { it.startsWith("/ad/event") } >= 10 }
        val reports = backend.bodies.filter { it.startsWith("/ad/event") }.map { JSONObject(it.substringAfter(" ")) }
        // The reports from the first watched request share one requestId, so grouping by it
        // isolates that request's four events.
        val watchedReports = reports.filter { it.getString("placementid") == "unit-v1" }.groupBy { it.getString("requestId") }.values.first()
        assertEquals(4, watchedReports.size)
        assertTrue(watchedReports.any { r ->
            listOf("request_time", "fill_time", "impress_time", "close_time").all { r.has(it) } &&
                r.getString("adType") == "video" && r.getString("placeId") == "video-1"
        })
        assertTrue(reports.any { it.getString("placeId") == "unknown" && it.has("fail_time") })
    }

    /** An interstitial answers when it closes or fails; with ads off as closed. */
    @Test
    fun showInterstitialAnswersOnCloseOrFailure() {
        initSdk()
        val shown = call("showInterstitial", mapOf("placeId" to "insert-1"))
        // Showing an interstitial gives no answer yet; the answer only comes when the ad closes.
        assertEquals(0, shown.done)
        host.settle(2000)
        assertEquals(1, code(shown))

        val failed = call("showInterstitial", mapOf("placeId" to "unknown"))
        host.settle(500)
        assertEquals(0, code(failed))

        PrefsUtil.put("ad_enabled", false)
        assertEquals(1, code(call("showInterstitial", mapOf("placeId" to "insert-1"))))
    }

    /** Each showSplash starts SplashActivity for a result that becomes its own reply. */
    @Test
    fun showSplashRepliesWithTheSplashResult() {
        initSdk()
        val first = call("showSplash", mapOf("placeIds" to listOf("splash-1"), "maxSplashAdCount" to 1))
        assertTrue(host.top is SplashActivity)
        // Each showSplash uses a new request code, first 100 and then 101, so each splash result
        // reaches only its own reply.
        assertEquals(100, host.stack.last().requestCode)
        host.settle(5000)
        assertTrue(host.top is MainActivity)
        assertEquals(1, first.done)
        assertEquals(1, code(first))

        val second = call("showSplash", mapOf("placeIds" to listOf("splash-1"), "maxSplashAdCount" to 1))
        assertEquals(101, host.stack.last().requestCode)
        host.settle(5000)
        // The first reply still has exactly one answer, so the second splash's result did not
        // reach it.
        assertEquals(1, first.done)
        assertEquals(1, second.done)
    }

    /** Back from the background, the splash shows splash-3 once and MainActivity asks Dart for the hot interstitial. */
    @Test
    fun hotStartShowsTheSplashThenAsksForTheInterstitial() {
        initSdk()
        // Only splash-3 remains in the unit map, and the hot-start splash must ask for exactly
        // that place id.
        AdConfig.groMoreConfig = AdConfig.groMoreConfig.copy(adUnitConfig = mapOf("splash-3" to "unit-s3"))
        val drama = "com.elroro.flutter_base/drama_plugin"
        assertEquals(0, host.engine.dartExecutor.callsToDart(drama).count { it.method == "showHotInterstitial" })

        host.background().foreground()
        assertTrue(host.top is SplashActivity)
        assertEquals(listOf("splash-3"), host.top!!.intent.getStringArrayExtra("place_ids")!!.toList())
        // The visible texts serve as the failure message, so a wait that times out shows what was
        // on screen.
        assertTrue(host.visibleTexts().toString(), host.waitFor { visibleTexts().any { it.contains("unit-s3") } })
        assertTrue(host.waitFor { top is MainActivity })
        assertEquals(1, host.engine.dartExecutor.callsToDart(drama).count { it.method == "showHotInterstitial" })
    }
}
