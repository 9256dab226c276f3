/*
 * Checks that AppLifecyclePlugin, added to a bare FlutterEngine, streams foreground and background
 * over its event channel and sends nothing after Dart cancels.
 */
package com.elroro.flutter_base.plugins

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.FlutterEngine
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import testing.AppRunner
import testing.Events
import testing.Host

@RunWith(AppRunner::class)
class AppLifecyclePluginTest {
    val channel = "com.elroro.flutter_base/app_lifecycle"

    @Test
    fun streamsForegroundAndBackgroundUntilCancelled() {
        Host.startProcess()
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.plugins.add(AppLifecyclePlugin())
        val events = Events()
        engine.dartExecutor.listenFromDart(channel, null, events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        ShadowLooper.idleMainLooper()
        activity.pause().stop()
        // The looper is run 1 s ahead, so that any work posted with a delay after the stop has
        // also run before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf<Any?>("foreground", "background"), events.received)

        // After the cancel, a further start, resume, pause and stop must add nothing, so the count
        // stays at 2.
        engine.dartExecutor.cancelFromDart(channel, null)
        activity.start().resume()
        activity.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, events.received.size)
    }
}
