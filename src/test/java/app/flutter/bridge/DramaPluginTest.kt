/*
 * Drives DramaPlugin on a bare FlutterEngine through its channel: SDK setup, catalog queries, draw
 * views, log upload and refusals. setUp clears prefs and calls freshSdks before adding the plugin,
 * so a test never sees a started SDK from another test. start runs initSdk and startSdk and then
 * idles the main looper for a second, because the start only completes there. data and ids pull
 * out the data map and the item ids.
 */
package app.flutter.bridge

import androidx.fragment.app.FragmentActivity
import app.common.PrefsUtil
import app.drama.platform.DramaDrawPlatformView
import com.bytedance.sdk.djx.DJXDramaLog
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.AppRunner
import testing.Reply
import testing.asMap
import testing.call
import testing.freshSdks
import java.util.concurrent.TimeUnit

/** The drama channel's jobs through DramaPlugin, on the catalog in src/main/assets (4 dramas of 都市, 3 of 古装). */
@RunWith(AppRunner::class)
class DramaPluginTest {
    val channel = "com.elroro.flutter_base/drama_plugin"
    lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        PrefsUtil.prefs.edit().clear().commit()
        freshSdks()
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.plugins.add(DramaPlugin())
    }

    fun call(method: String, args: Any? = null): Map<*, *> = engine.call(channel, method, args).asMap()

    fun start() {
        assertEquals(1, call("initSdk")["code"])
        engine.call(channel, "startSdk")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(DJXSdk.isStartSuccess())
    }

    fun data(reply: Map<*, *>) = reply["data"] as Map<*, *>
    /**
     * Ids can come back as any kind of Number, so they are converted to Long before comparison.
     */
    fun ids(reply: Map<*, *>) = (data(reply)["items"] as List<*>).map { ((it as Map<*, *>)["id"] as Number).toLong() }

    /** initSdk, startSdk refused before it, started once the ad SDK is ready, then answered at once. */
    @Test
    fun initAndStartSdk() {
        // startSdk called before any initSdk answers with code 0.
        assertEquals(0, call("startSdk")["code"])
        val missing = call("initSdk", mapOf("settingFile" to "none.json"))
        assertEquals(0, missing["code"])
        // The message is the asset path with the requested settingFile appended.
        assertEquals("Missing Pangle drama SDK config asset: android/app/src/main/assets/none.json", missing["msg"])
        // A failed initSdk still leaves startSdk refused.
        assertEquals(0, call("startSdk")["code"])

        val init = Reply()
        val start = Reply()
        engine.dartExecutor.callFromDart(channel, "initSdk", null, init)
        // Both calls are sent before the looper runs. initSdk answers immediately, but startSdk
        // waits for the idle below.
        engine.dartExecutor.callFromDart(channel, "startSdk", null, start)
        assertEquals(mapOf("version" to DJXSdk.getVersion(), "settingFile" to "sdk_setting_file.json"), data(init.asMap()))
        assertFalse(TTAdSdk.isSdkReady())
        assertEquals(0, start.done)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, start.done)
        // The answer read back through this Reply holds the code as a Double, so 1.0 is compared.
        assertEquals(1.0, start.asMap()["code"])
        assertEquals(true, data(start.asMap())["started"])
        assertTrue(TTAdSdk.isSdkReady() && DJXSdk.isStartSuccess())

        val again = Reply()
        engine.dartExecutor.callFromDart(channel, "startSdk", null, again)
        // A second startSdk answers immediately with started true and no version.
        assertEquals(mapOf("started" to true), data(again.asMap()))
    }

    /** Paging, search, recommend, categories and dramas by id answer from the catalog. */
    @Test
    fun catalogQueries() {
        start()
        val first = call("requestAllDrama", mapOf("page" to 1, "count" to 3))
        // Page 1 with a count of 3 holds the first three catalog ids, while total counts all 7
        // dramas.
        assertEquals(listOf(1001L, 1002L, 1003L), ids(first))
        assertEquals(listOf(true, 7.0), listOf(data(first)["hasMore"], data(first)["total"]))
        val last = call("requestAllDrama", mapOf("page" to 3, "count" to 3))
        // Page 3 with a count of 3 starts at index 6, which leaves only the seventh drama, so
        // hasMore becomes false.
        assertEquals(listOf(2003L), ids(last))
        assertEquals(false, data(last)["hasMore"])

        assertEquals(listOf(1004L), ids(call("searchDrama", mapOf("keyword" to "queen"))))
        assertEquals(listOf(1002L), ids(call("searchDrama", mapOf("keyword" to "总裁"))))
        // With isFuzzy false, a part of the title finds nothing, but the full keyword on the next
        // line finds 1002.
        assertEquals(listOf<Long>(), ids(call("searchDrama", mapOf("keyword" to "总裁", "isFuzzy" to false))))
        assertEquals(listOf(1002L), ids(call("searchDrama", mapOf("keyword" to "总裁的秘密", "isFuzzy" to false))))

        assertEquals(listOf(1004L, 2001L), ids(call("requestAllDramaByRecommend", mapOf("page" to 1, "count" to 2))))
        assertEquals(listOf("都市", "古装"), data(call("requestDramaCategoryList"))["items"])
        assertEquals(listOf(2001L, 2002L, 2003L), ids(call("requestDramaByCategory", mapOf("category" to "古装"))))
        // Ids given as an Int, a Long, a Double or a numeric String are all accepted, in the order
        // given. The non-numeric "x" is dropped.
        val byId = call("requestDrama", mapOf("dramaIds" to listOf(2002, 1001L, 2003.0, "1003", "x")))
        assertEquals(listOf(2002L, 1001L, 2003L, 1003L), ids(byId))
        assertEquals("将军府的小厨娘", (data(byId)["items"] as List<*>).map { (it as Map<*, *>)["title"] }.first())
    }

    /** A draw view is made for the activity the engine is attached to now, not the first one. */
    @Test
    fun drawViewsFollowTheAttachedActivity() {
        for (id in 1..2) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            engine.attachToActivity(activity)
            // Each pass attaches a new activity, and the view created must hold that activity
            // rather than an earlier one.
            assertSame(activity, (engine.platformViewRegistry.createView("com.elroro.flutter_base/drama_draw_view", id, null) as DramaDrawPlatformView).activity)
            engine.detachFromActivity()
        }
    }

    /** A known event with its drama is uploaded to the SDK's log. */
    @Test
    fun uploadDramaLog() {
        start()
        // The drama map is turned into the SDK's own drama object, keeping its id, title and
        // total.
        val reply = call("uploadDramaLog", mapOf("event" to "CLIENT_CLICK", "drama" to mapOf("id" to 2001, "title" to "长安月下", "total" to 40)))
        assertEquals(mapOf("event" to "CLIENT_CLICK"), data(reply))
        // single fails unless exactly one log was uploaded.
        val log = DJXSdk.uploadedLogs().single()
        assertEquals(DJXDramaLog.DramaEvent.CLIENT_CLICK, log.event)
        assertEquals(listOf(2001L, "长安月下", 40), listOf(log.drama.id, log.drama.title, log.drama.total))
    }

    /** Refusals: calls before startSdk, blank or missing inputs, an unknown log event. */
    @Test
    fun refusals() {
        assertEquals(1, call("initSdk")["code"])
        // Each of these methods, given inputs it would otherwise accept, gets the same refusal
        // until startSdk has completed.
        for (method in listOf("requestAllDrama", "searchDrama", "requestAllDramaByRecommend", "requestDramaCategoryList",
            "requestDramaByCategory", "requestDrama", "favorDrama", "getFavorList", "getDramaHistory", "uploadDramaLog", "openDramaDetail")) {
            val reply = call(method, mapOf("keyword" to "a", "category" to "a", "dramaIds" to listOf(1001), "dramaId" to 1001))
            assertEquals(method, listOf(0, "DJXSdk.start has not completed"), listOf(reply["code"], reply["msg"]))
        }
        engine.call(channel, "startSdk")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Each of these is refused with code 0 even after start. The causes are a blank keyword or
        // category, no usable id, an id of 0, no attached activity, or an event the plugin does
        // not take.
        for ((method, args) in listOf(
            "searchDrama" to mapOf("keyword" to "  "), "requestDramaByCategory" to mapOf("category" to ""),
            "requestDrama" to mapOf("dramaIds" to listOf("x", null)), "requestDrama" to mapOf<String, Any>(),
            "favorDrama" to mapOf("dramaId" to 0), "openDramaDetail" to mapOf("dramaId" to 0),
            "openDramaDetail" to mapOf("dramaId" to 1001), // no activity attached
            "uploadDramaLog" to mapOf("event" to "CLIENT_SWIPE"),
        )) {
            assertEquals("$method $args", 0, call(method, args)["code"])
        }
        // None of the refusals, the unknown event included, adds a log to the SDK.
        assertTrue(DJXSdk.uploadedLogs().isEmpty())
        assertTrue(engine.call(channel, "unknown").notImplemented)
    }
}
