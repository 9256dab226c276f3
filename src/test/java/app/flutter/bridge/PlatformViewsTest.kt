/*
 * Robolectric tests that launch MainActivity against a local Backend and create the Dart side's
 * platform views through the engine's platform view registry, then read back what the views
 * render. setUp clears preferences, resets the SDKs with freshSdks, and grants consent and enables
 * ads before the backend starts and the activity launches, so every test begins from the same
 * stored state. Each test creates a view by type and id, calls settle so the view can render, and
 * reads its visible texts; the native ad test also reads what the view sent to Dart on its own
 * channel.
 */
package app.flutter.bridge

import android.content.Intent
import android.widget.TextView
import app.common.PrefsUtil
import app.settings.AdConfig
import com.elroro.flutter_base.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.call
import testing.freshSdks

/** The platform views the Dart side creates in MainActivity. */
@RunWith(AppRunner::class)
class PlatformViewsTest {
    val backend = Backend()
    lateinit var host: Host

    @Before
    fun setUp() {
        // commit writes synchronously, so the store is already empty when the consent and ad flags
        // below are put.
        PrefsUtil.prefs.edit().clear().commit()
        freshSdks()
        PrefsUtil.put("has_agreed_privacy", true)
        PrefsUtil.put("ad_enabled", true)
        backend.start()
        host = Host().launch(Intent().setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
    }

    @After
    fun tearDown() {
        Host.last?.finishAll()
        backend.stop()
    }

    /**
     * Only TextViews that are shown count, so an ad that is hidden or taken out leaves an empty
     * list, as the dislike case expects.
     */
    fun texts(view: android.view.View) = Host.views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** A feed ad for the place, its rendered height sent on the view's own channel; 0 once disliked. */
    @Test
    fun nativeAdView() {
        val engine = host.engine
        val view = engine.platformViewRegistry.createView("com.elroro.flutter_base/native_ad_view", 3, mapOf("placeId" to "info-1"))
        host.settle()
        val ad = Host.views(view.view).first { it.isLongClickable }
        val height = ad.height.toFloat()
        assertTrue(height > 0)
        assertEquals(listOf(AdConfig.groMoreConfig.adUnitConfig["info-1"]), texts(view.view))
        // The channel name is the view type followed by _3, the id passed to createView, so calls
        // from any other view are not counted.
        fun heights() = engine.dartExecutor.callsToDart("com.elroro.flutter_base/native_ad_view_3").map { it.method to it.arguments }
        assertEquals(listOf("onAdHeightChanged" to height), heights())

        ad.performLongClick()
        host.settle()
        // The first height call stays in the list and the long click adds a second one with 0f, so
        // the Dart side sees the ad shrink to nothing.
        assertEquals(listOf("onAdHeightChanged" to height, "onAdHeightChanged" to 0f), heights())
        assertEquals(listOf<String>(), texts(view.view))
    }

    /** The drama feed widget of the drama SDK, the asked drama first, with the app's overlay. */
    @Test
    fun dramaDrawView() {
        val engine = host.engine
        engine.call("com.elroro.flutter_base/drama_plugin", "initSdk")
        engine.call("com.elroro.flutter_base/drama_plugin", "startSdk")
        host.settle(1000)
        val view = engine.platformViewRegistry.createView("com.elroro.flutter_base/drama_draw_view", 5, mapOf("topDramaId" to 2002, "overlayBottomInsetDp" to 56))
        host.settle()
        val shown = listOf("将军府的小厨娘 第1集", "将军府的小厨娘", "第1集 · 全28集", "一手好菜的厨娘，在将军府里搅动风云。")
        assertEquals(shown, texts(view.view))
        // Taken off the window while the activity lives, then put back: the widget loads again.
        val parent = view.view.parent as android.view.ViewGroup
        parent.removeView(view.view)
        host.settle()
        parent.addView(view.view)
        host.settle()
        assertEquals(shown, texts(view.view))
    }
}
