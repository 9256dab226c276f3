/*
 * Drives the app's cold start against a local Backend: the consent dialog and what each answer
 * leads to, the splash ads, and MainActivity's Flutter channels and intent forwarding. Each test
 * starts from cleared preferences, an empty AdConfig token and a running backend. tearDown
 * finishes the last Host's activities and stops the backend, so no screen or server state carries
 * into the next test.
 */
package com.elroro.flutter_base

import android.content.Intent
import app.common.PrefsUtil
import app.settings.AdConfig
import com.elroro.flutter_base.web.H5Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.call

@RunWith(AppRunner::class)
class StartTest {
    val backend = Backend()

    @Before
    fun setUp() {
        // The backend is started before any launch, since the first test expects the launch to
        // have requested /app/config from it.
        PrefsUtil.prefs.edit().clear().commit()
        AdConfig.userToken = ""
        backend.start()
    }

    @After
    fun tearDown() {
        Host.last?.finishAll()
        backend.stop()
    }

    /** Consent given; the splash ads of splash-1 then splash-3, then MainActivity. */
    @Test
    fun coldStartAsksConsentThenShowsSplashAdsInOrder() {
        val host = Host().launch()
        assertTrue(host.top is SplashActivity)
        assertTrue(host.waitFor { showingDialog() != null })
        assertTrue(backend.bodies.any { it.startsWith("/app/config") })
        // setUp cleared the prefs, so this token was written during this launch.
        assertEquals("tok-1", PrefsUtil.prefs.getString("sp_user_token", ""))

        // Button 1 of the consent dialog agrees; the next test uses button 2 to reject.
        host.press(1)
        assertTrue(AdConfig.hasAgreedPrivacy)
        // The splash unit ids are looked up in the config after consent, and the visible texts
        // must show splash-1's ad before splash-3's.
        val first = AdConfig.groMoreConfig.adUnitConfig["splash-1"]!!
        val second = AdConfig.groMoreConfig.adUnitConfig["splash-3"]!!
        // waitFor polls until the condition holds; passing the visible texts as the message shows
        // what was on screen if it never does.
        assertTrue(host.visibleTexts().toString(), host.waitFor { visibleTexts().any { it.contains(first) } })
        assertTrue(host.visibleTexts().toString(), host.waitFor { visibleTexts().any { it.contains(second) } })
        assertTrue(host.waitFor { top is MainActivity })
        // By the time MainActivity is on top, the first-install splash is marked as used.
        assertTrue(PrefsUtil.prefs.getBoolean("has_used_first_install_splash", false))
    }

    /** Reject leaves the app; a link opens its page in H5Activity. */
    @Test
    fun rejectingConsentExitsAndLinksOpenPages() {
        val host = Host().launch()
        assertTrue(host.waitFor { showingDialog() != null })
        // Link 1 in the consent text opens H5Activity with an agreement URL; back returns to the
        // splash.
        host.link(1)
        assertTrue(host.top is H5Activity)
        assertTrue(host.top!!.intent.getStringExtra("url")!!.contains("agreement"))
        host.back()
        assertTrue(host.top is SplashActivity)

        host.press(2)
        // Rejecting finishes the last activity, so nothing is on top and consent stays false.
        assertNull(host.top)
        assertFalse(AdConfig.hasAgreedPrivacy)
    }

    /** With consent, MainActivity hosts the seven plugins and forwards its intents to Dart. */
    @Test
    fun mainActivityAttachesPluginsAndForwardsIntents() {
        // With consent already stored, the launch reaches MainActivity without any press.
        PrefsUtil.put("has_agreed_privacy", true)
        val host = Host().launch()
        assertTrue(host.waitFor { top is MainActivity })
        val engine = host.engine
        // Each of these five method channels must have a handler, since a notImplemented reply
        // means nothing answered. The native ad view factory and the lifecycle event channel below
        // make seven plugins.
        for ((channel, method) in listOf(
            "user_plugin" to "initUser", "ad_plugin" to "showInterstitial", "drama_plugin" to "startSdk",
            "app_cache" to "getCacheSize", "app_web" to "openH5",
        )) {
            val reply = engine.call("com.elroro.flutter_base/$channel", method, mapOf("placeId" to "none"))
            assertFalse(channel, reply.notImplemented)
        }
        assertNotNull(engine.platformViewRegistry.createView("com.elroro.flutter_base/native_ad_view", 1, mapOf<String, Any>()))
        val events = testing.Events()
        // The listener receives foreground at once, while MainActivity is resumed.
        engine.dartExecutor.listenFromDart("com.elroro.flutter_base/app_lifecycle", null, events)
        assertEquals(listOf<Any?>("foreground"), events.received)

        // An OPEN_DRAMA_DETAIL intent to the running MainActivity becomes navigateToDramaById on
        // the drama channel, with drama_id and drama_title passed on as id and title.
        host.deliver(Intent("com.elroro.flutter_base.OPEN_DRAMA_DETAIL").setClass(host.top!!, MainActivity::class.java)
            .putExtra("drama_id", 7).putExtra("drama_title", "T"))
        val navigate = engine.dartExecutor.callsToDart("com.elroro.flutter_base/drama_plugin").last()
        assertEquals("navigateToDramaById", navigate.method)
        assertEquals(7, navigate.argument<Int>("id"))
        assertEquals("T", navigate.argument<String>("title"))

        // An intent with no action but show_hot_interstitial set must produce exactly one
        // showHotInterstitial call.
        host.deliver(Intent().setClass(host.top!!, MainActivity::class.java).putExtra("show_hot_interstitial", true))
        assertEquals(1, engine.dartExecutor.callsToDart("com.elroro.flutter_base/drama_plugin").count { it.method == "showHotInterstitial" })
    }
}
