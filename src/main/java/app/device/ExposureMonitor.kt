package app.device

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * View-exposure monitor of an app-log instance, registered for activity lifecycle events: it keeps
 * the resumed activity (weakly), runs [lifecycleCallback] on each resume (which schedules the
 * exposure check) and [stateCallback] on each pause, both with the activity.
 */
class ExposureMonitor : Application.ActivityLifecycleCallbacks {
    @Volatile
    @JvmField
    var activityRef: WeakReference<Activity?> = WeakReference(null)
    var exposureSession: ExposureSessionA? = null
    var viewTreeHandler: ViewTreeHandler? = null
    var screenStateListener: ScreenStateListener? = null
    var frameTracker: FrameTracker? = null
    var visibilityChecker: VisibilityChecker? = null
    var lifecycleCallback: ((Any?) -> Any)? = null
    var stateCallback: ((Any?) -> Any)? = null

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        lifecycleCallback?.invoke(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activityRef.get() === activity) {
            activityRef = WeakReference(null)
        }
        stateCallback?.invoke(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

/** The monitor's exposure session; nothing reads it yet. */
class ExposureSessionA(val monitor: ExposureMonitor)

/** The monitor's view-tree helper of the given type; nothing reads it yet. */
class ViewTreeHandler(val monitor: ExposureMonitor, val type: Int)

/** The monitor's screen-state helper; nothing reads it yet. */
class ScreenStateListener(val monitor: ExposureMonitor)

/** The monitor's frame helper; nothing reads it yet. */
class FrameTracker(val monitor: ExposureMonitor)

/** The monitor's visibility helper; nothing reads it yet. */
class VisibilityChecker(val monitor: ExposureMonitor)
