/*
 * Tests the native drama player and the drama channel's favourite and history methods, on a
 * MainActivity that has consent and ads enabled and whose drama SDK was initialised and started
 * through the channel. The helpers wrap that channel. call gives the reply as a map, and ids pulls
 * the item ids out of data.items. open asks for openDramaDetail and returns the player then on
 * top, playing reads the first visible text, and impressions counts the ad impressions the backend
 * received.
 */
package com.elroro.flutter_base.drama

import android.content.Intent
import app.common.PrefsUtil
import com.elroro.flutter_base.MainActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.asMap
import testing.call
import testing.freshSdks

/** The drama player opened from the drama channel, on the catalog in src/main/assets. */
@RunWith(AppRunner::class)
class DramaPlayerTest {
    val channel = "com.elroro.flutter_base/drama_plugin"
    val backend = Backend()
    lateinit var host: Host

    @Before
    fun setUp() {
        PrefsUtil.prefs.edit().clear().commit()
        freshSdks()
        PrefsUtil.put("has_agreed_privacy", true)
        PrefsUtil.put("ad_enabled", true)
        backend.start()
        // The launch intent names MainActivity itself, so SplashActivity is never started.
        host = Host().launch(Intent().setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        host.engine.call(channel, "initSdk")
        host.engine.call(channel, "startSdk")
        // The 1000 ms settle lets work posted by startSdk run before a test opens a drama.
        host.settle(1000)
    }

    @After
    fun tearDown() {
        Host.last?.finishAll()
        backend.stop()
    }

    fun call(method: String, args: Any? = null): Map<*, *> = host.engine.call(channel, method, args).asMap()
    /**
     * Ids are read as Number and then widened to Long, whether the reply holds Int or Long, so an
     * item with id 2001 gives 2001L.
     */
    fun ids(reply: Map<*, *>) = ((reply["data"] as Map<*, *>)["items"] as List<*>).map { ((it as Map<*, *>)["id"] as Number).toLong() }
    fun open(id: Int, episode: Int): DramaPlayerActivity {
        // openDramaDetail replies with data {opened: true}; the player only becomes the top
        // activity after the settle.
        assertEquals(mapOf("opened" to true), call("openDramaDetail", mapOf("dramaId" to id, "episodeIndex" to episode))["data"])
        host.settle()
        return host.top as DramaPlayerActivity
    }
    fun playing() = host.visibleTexts().first()
    /** Distinct ads of a place reported shown to the backend; waits up to 2 s for [expected] (reports go out on a background thread). */
    fun impressions(placeId: String, expected: Int): Int {
        val deadline = System.currentTimeMillis() + 2000
        while (true) {
            // Bodies are counted once per distinct requestId, so repeated reports of one ad count
            // once. The loop polls every 20 ms, and after 2 s it returns whatever count it has, so
            // a short count fails the caller's assert.
            val shown = backend.bodies.filter { it.startsWith("/ad/event ") }
                .map { Gson().fromJson(it.removePrefix("/ad/event "), Map::class.java) }
                .filter { it["placeId"] == placeId && it["impress"] == "1" }.map { it["requestId"] }.distinct().size
            if (shown >= expected || System.currentTimeMillis() > deadline) return shown
            Thread.sleep(20)
        }
    }

    /** Favourites marked and unmarked through the channel; the history lists the dramas watched, newest first. */
    @Test
    fun favouritesAndHistory() {
        // Called without a favor argument, this marks 2001 as a favourite.
        assertEquals(true, (call("favorDrama", mapOf("dramaId" to 2001))["data"] as Map<*, *>)["favor"])
        call("favorDrama", mapOf("dramaId" to 1003, "favor" to true))
        // The list is newest first: 1003, marked after 2001, comes before it.
        assertEquals(listOf(1003L, 2001L), ids(call("getFavorList")))
        assertEquals(false, (call("favorDrama", mapOf("dramaId" to 2001, "favor" to false))["data"] as Map<*, *>)["favor"])
        val favours = call("getFavorList")
        assertEquals(listOf(1003L), ids(favours))
        assertEquals(true, (((favours["data"] as Map<*, *>)["items"] as List<*>)[0] as Map<*, *>)["isFavor"])

        // History starts empty because setUp cleared the prefs; each open adds the drama, and the
        // later open of 1002 is listed first.
        assertEquals(listOf<Long>(), ids(call("getDramaHistory")))
        open(2001, 3)
        host.back()
        open(1002, 1)
        host.back()
        assertEquals(listOf(1002L, 2001L), ids(call("getDramaHistory")))
    }

    /** Overlay, episode sheet, interstitial on switch, unlock by ad, favourite, back to Flutter's detail page. */
    @Test
    fun playerShowsDramaAndEpisodeSheet() {
        open(2001, 2)
        assertEquals("长安月下 第2集", playing())
        assertTrue(host.visibleTexts().containsAll(listOf("长安月下", "第2集", "长安城中，女捕快与落魄公子联手查案。", "全40集")))

        host.tap("选集")
        assertNotNull(host.showingDialog())
        // Episodes are grouped in tabs of 30, with the last tab being 31-40; from episode 6 on
        // they carry the lock mark, and 5 does not.
        assertTrue(host.visibleTexts().containsAll(listOf("1-30", "31-40", "5", "6🔒")))
        host.tap("31-40")
        assertTrue(host.visibleTexts().containsAll(listOf("31🔒", "40🔒")) && !host.visibleTexts().contains("5"))
        // Choosing episode 3 first shows an insert-4 interstitial, so the player still reports
        // episode 2 until the 1200 ms settle has passed.
        host.tap("1-30").tap("3")
        assertEquals("长安月下 第2集", playing())
        host.settle(1200)
        assertEquals("长安月下 第3集", playing())
        assertEquals(1, impressions("insert-4", 1))

        // A locked episode first shows the 未解锁 marker and plays after a further 1200 ms; over this
        // switch the insert-4 count goes from 1 to 3.
        host.tap("选集").tap("7🔒").settle(1200)
        assertEquals("长安月下 第7集（未解锁）", playing())
        host.settle(1200)
        assertEquals("长安月下 第7集", playing())
        assertEquals(3, impressions("insert-4", 3))

        val player = host.top as DramaPlayerActivity
        host.tap("选集").press(2) // the sheet's favourite button
        assertTrue(player.favorite)
        assertEquals(listOf(2001L), ids(call("getFavorList")))

        // The detail-page call carries the drama's id, title, episode total and the episode now
        // playing, here 7.
        host.press(1) // the sheet's title row: the drama's detail page
        assertTrue(host.top is MainActivity)
        val navigate = host.engine.dartExecutor.callsToDart(channel).last()
        assertEquals("navigateToDramaById", navigate.method)
        assertEquals(listOf(2001, "长安月下", 40, 7), listOf("id", "title", "total", "index").map { navigate.argument<Any>(it) })
    }
}
