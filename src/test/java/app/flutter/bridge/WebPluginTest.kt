/*
 * Drives openH5 on the app_web channel from a launched MainActivity and checks both its replies
 * and the H5Activity it opens. Each reply is a map with code, msg and data. An ftp URL fails and
 * leaves MainActivity on top, while an https URL opens the page with its title shown and its URL
 * loaded. The test then feeds progress values to the page's WebChromeClient, pushes history
 * entries so back moves within the page, leaves through the title bar's button, and last calls
 * openH5 on an engine with no activity.
 */
package app.flutter.bridge

import android.view.View
import android.widget.ImageButton
import app.common.PrefsUtil
import app.settings.AdConfig
import com.elroro.flutter_base.MainActivity
import com.elroro.flutter_base.web.H5Activity
import io.flutter.embedding.engine.FlutterEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.call

@RunWith(AppRunner::class)
class WebPluginTest {
    val backend = Backend()
    val channel = "com.elroro.flutter_base/app_web"

    @Before
    fun setUp() {
        PrefsUtil.prefs.edit().clear().commit()
        AdConfig.userToken = ""
        backend.start()
    }

    @After
    fun tearDown() {
        Host.last?.finishAll()
        backend.stop()
    }

    /** openH5: an http(s) page in H5Activity with title, back button, progress and history; other schemes and no activity fail. */
    @Test
    fun openH5ShowsThePageAndRefusesWhatItCannotOpen() {
        PrefsUtil.put("has_agreed_privacy", true)
        val host = Host().launch().settle(8000)
        val engine = host.engine

        val ftp = engine.call(channel, "openH5", mapOf("url" to "ftp://example.com/a", "title" to "Help"))
        // Even the failure reply carries a data key, set to null.
        assertEquals(mapOf("code" to 0, "msg" to "链接地址无效", "data" to null), ftp.value)
        assertTrue(host.settle().top is MainActivity)

        val opened = engine.call(channel, "openH5", mapOf("url" to "https://example.com/a", "title" to "Help"))
        assertEquals(mapOf("code" to 1, "msg" to "success", "data" to mapOf("opened" to true)), opened.value)
        val page = host.settle().top as H5Activity
        assertTrue(host.visibleTexts().toString(), "Help" in host.visibleTexts())
        assertEquals("https://example.com/a", page.webView.url)

        // shadowOf gives Robolectric's view of the WebView; the chrome client the page installed
        // is read from it and its callbacks are called directly.
        val web = shadowOf(page.webView)
        val chrome = web.webChromeClient
        chrome.onProgressChanged(page.webView, 40)
        assertEquals(View.VISIBLE, page.progressBar.visibility)
        assertEquals(40, page.progressBar.progress)
        chrome.onProgressChanged(page.webView, 100)
        // At 40 the bar is visible and shows that value; at 100 it is set to GONE, so it no longer
        // takes space.
        assertEquals(View.GONE, page.progressBar.visibility)

        // The page follows a link (Robolectric's WebView keeps history only as told); back goes
        // back in the page's history first.
        web.pushEntryToHistory("https://example.com/a")
        web.pushEntryToHistory("https://example.com/b")
        assertTrue(page.webView.canGoBack())
        host.back()
        // The page stays on top while the WebView steps back from b to a, so back does not finish
        // the page while history remains.
        assertSame(page, host.top)
        assertEquals("https://example.com/a", page.webView.url)

        // The title bar's back button leaves the page.
        Host.views(page.window.decorView).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(host.settle().top is MainActivity)

        // A new engine with only WebPlugin added has no activity attached, which is the failure
        // case asserted next.
        val detached = FlutterEngine(RuntimeEnvironment.getApplication()).also { it.plugins.add(WebPlugin()) }
        val noActivity = detached.call(channel, "openH5", mapOf("url" to "https://example.com/a", "title" to "Help"))
        assertEquals(mapOf("code" to 0, "msg" to "页面打开失败", "data" to null), noActivity.value)
    }
}
