package testing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Plays Android's part around the app under Robolectric: starts the activities the app asks for,
 * keeps the back stack, finishes activities, hands results back, and sends the app to the
 * background and back.
 */
class Host {
    class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Activity?) {
        val activity: Activity get() = controller.get()
        var stopped = false
    }

    val stack = mutableListOf<Entry>()
    val top: Activity? get() = stack.lastOrNull()?.activity

    init {
        last = this
        startProcess()
    }

    /**
     * Starts an activity as Android does; a cold start of the launcher (ACTION_MAIN) is waited on
     * (at most 10 s) until it shows something: a dialog, a text, or the next activity.
     */
    fun launch(intent: Intent = launcherIntent()): Host {
        start(intent, -1, null)
        if (intent.action != Intent.ACTION_MAIN) return settle()
        val launched = top
        waitFor { top !== launched || visibleTexts().isNotEmpty() }
        return this
    }

    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(app, "com.elroro.flutter_base.SplashActivity")
    }

    /** Delivers an intent to the app, as a notification or another app would. */
    fun deliver(intent: Intent): Host {
        start(intent, -1, null)
        return settle()
    }

    /**
     * Runs the main looper for [millis] of clock time (each 100 ms of it also lets background
     * threads run for 20 ms of real time) and handles what the app asked for.
     */
    fun settle(millis: Long = 300): Host {
        var left = millis
        do {
            val step = minOf(left, 100L)
            Thread.sleep(step / 5)
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            left -= step
            var changed = true
            var rounds = 0
            while (changed && rounds++ < 50) {
                ShadowLooper.idleMainLooper()
                changed = false
                val started = generateSequence { top?.let { shadowOf(it).nextStartedActivityForResult } }.toList().reversed()
                top?.let { shadowOf(it).clearNextStartedActivities() }
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
                for (s in started) {
                    start(s.intent, s.requestCode, top)
                    changed = true
                }
                for (e in stack.toList()) {
                    if (e.activity.isFinishing && stack.contains(e)) {
                        finish(e)
                        changed = true
                    }
                }
            }
        } while (left > 0)
        return this
    }

    private fun start(intent: Intent, requestCode: Int, caller: Activity?) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        val existing = stack.lastOrNull { it.activity.javaClass == cls }
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        if (existing != null && clearTop) {
            stack.filter { stack.indexOf(it) > stack.indexOf(existing) }.reversed().forEach { it.activity.finish(); finish(it) }
        }
        if (existing != null && existing === stack.last() && (singleTop || clearTop)) {
            existing.controller.newIntent(intent)
            return
        }
        val previous = stack.lastOrNull()
        previous?.controller?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        previous?.controller?.stop()
        previous?.stopped = true
        stack.add(Entry(controller, intent, requestCode, caller))
    }

    private fun finish(e: Entry) {
        val wasTop = e === stack.last()
        if (wasTop && !e.stopped) e.controller.pause()
        stack.remove(e)
        val callerEntry = stack.lastOrNull { it.activity === e.caller }
        if (e.requestCode >= 0 && callerEntry != null) {
            val shadow = shadowOf(e.activity)
            shadowOf(callerEntry.activity).receiveResult(e.intent, shadow.resultCode, shadow.resultIntent)
        }
        if (wasTop) stack.lastOrNull()?.let { it.controller.restart().resume(); it.stopped = false }
        if (!e.stopped) e.controller.stop()
        e.controller.destroy()
    }

    /**
     * Settles until [done] holds, for at most [millis] of real time (a busy machine gives the app's
     * threads less of it); true when it held.
     */
    fun waitFor(millis: Long = 10000, done: Host.() -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            settle(100)
        }
        return true
    }

    /** Destroys every activity, so process-wide lifecycle counts start from zero in the next test. */
    fun finishAll() {
        while (stack.isNotEmpty()) {
            stack.last().activity.finish()
            finish(stack.last())
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The app leaves the foreground (home key) and, with [back], comes back. */
    fun background(): Host {
        stack.lastOrNull()?.let { it.controller.pause().stop(); it.stopped = true }
        return settle(1000)
    }

    fun foreground(): Host {
        stack.lastOrNull()?.let { it.controller.restart().resume(); it.stopped = false }
        return settle()
    }

    /** The back key on the top activity. */
    fun back(): Host {
        top?.onBackPressed()
        return settle()
    }

    /** The dialog showing over the top activity. */
    fun showingDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === top }

    private fun owner(context: android.content.Context?): Activity? =
        context as? Activity ?: (context as? android.content.ContextWrapper)?.let { owner(it.baseContext) }

    /** Roots to search: the dialog on top, else the top activity's window. */
    private fun roots(): List<View> = listOfNotNull(showingDialog()?.window?.decorView, top?.window?.decorView)

    /** Texts a person sees now, the dialog's first. */
    fun visibleTexts(): List<String> = roots().flatMap { root -> views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() } }

    /** Taps the view that shows [text] (or the link in a text that contains it), once one shows it (at most 10 s). */
    fun tap(text: String): Host {
        waitFor { visibleTexts().any { it.contains(text) } }
        for (root in roots()) {
            val all = views(root).filter { it.isShown }
            all.filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }?.let { v ->
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                (target ?: v).performClick()
                return settle()
            }
            all.filterIsInstance<TextView>().firstOrNull { it.text.contains(text) && it.text is Spanned }?.let { v ->
                val spanned = v.text as Spanned
                val at = spanned.indexOf(text)
                spanned.getSpans(at, at + text.length, ClickableSpan::class.java).firstOrNull()?.let {
                    it.onClick(v)
                    return settle()
                }
            }
        }
        throw AssertionError("no view shows \"$text\"; visible: ${visibleTexts()}")
    }

    /** Taps the [n]th (from 1) clickable view of the dialog on top, else of the top activity, once there are n (at most 10 s). */
    fun press(n: Int): Host {
        fun clickable() = roots().firstOrNull()?.let { root -> views(root).filter { it.isShown && it.hasOnClickListeners() } }.orEmpty()
        waitFor { clickable().size >= n }
        val view = clickable().getOrNull(n - 1) ?: throw AssertionError("no clickable view $n; top ${top}, visible: ${visibleTexts()}")
        view.performClick()
        return settle()
    }

    /** Taps the [n]th (from 1) link shown in a text, once there are n (at most 10 s). */
    fun link(n: Int): Host {
        fun links() = roots().flatMap { root ->
            views(root).filterIsInstance<TextView>().filter { it.isShown && it.text is Spanned }.flatMap { v ->
                val text = v.text as Spanned
                text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map { v to it }
            }
        }
        waitFor { links().size >= n }
        val (view, span) = links().getOrNull(n - 1) ?: throw AssertionError("no link $n; top ${top}, visible: ${visibleTexts()}")
        span.onClick(view)
        return settle()
    }

    fun <T : Activity> find(cls: Class<T>): T? = stack.map { it.activity }.filterIsInstance(cls).lastOrNull()

    /** The Flutter engine of the host activity on the stack. */
    val engine: FlutterEngine get() = find(FlutterFragmentActivity::class.java)!!.flutterEngine

    companion object {
        private var processStarted = false

        /**
         * What Android does when it starts the process: runs the manifest's providers
         * (androidx.startup attaches ProcessLifecycleOwner). Robolectric keeps static state from
         * test to test, so later tests give ProcessLifecycleOwner the fresh start of a new process.
         */
        fun startProcess() {
            if (!processStarted) {
                processStarted = true
                Robolectric.setupContentProvider(InitializationProvider::class.java, "com.qyquguomfdjqj.funfruit.androidx-startup")
                return
            }
            val owner = ProcessLifecycleOwner.get()
            fun set(name: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(name).also { it.isAccessible = true }.set(owner, value)
            set("startedCounter", 0)
            set("resumedCounter", 0)
            set("pauseSent", true)
            set("stopSent", true)
            set("registry", LifecycleRegistry(owner))
            ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", android.content.Context::class.java)
                .invoke(owner, RuntimeEnvironment.getApplication())
        }

        /** The host of the running test, for its teardown. */
        var last: Host? = null

        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    }
}
