/*
 * Wires a fresh ExposureMonitor for one AppLogImpl and keeps it in monitor. The session, view tree
 * handler, screen state listener, frame tracker and visibility checker are each built around that
 * monitor. The viewing task and the ManagerHub are created lazily on first access.
 */
package app.exposure

import android.app.Application
import app.device.ActivityStateCallback
import device.AppLogImpl
import app.device.ExposureMonitor
import app.device.ExposureSessionA
import app.device.FrameTracker
import app.device.HandlerFactory
import app.device.ManagerHub
import app.device.ScreenStateListener
import app.device.ViewTreeHandler
import app.device.VisibilityChecker
import com.bytedance.applog.exposure.task.ViewExposureTask
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Builds one ExposureMonitor per AppLogImpl and, only when exposure is enabled in the init
 * config, hooks it into the application's activity lifecycle.
 */
class ViewExposureManager(val appLog: AppLogImpl) {
    val monitor: ExposureMonitor
    val task by lazy { ViewExposureTask(appLog) }
    /**
     * Held as a Lazy rather than a delegate, so callers read taskHolder.value. The factory result
     * is cast to ManagerHub on that first read.
     */
    val taskHolder = lazy { HandlerFactory(this, 1)() as ManagerHub }
    val viewMap = WeakHashMap<android.app.Activity, WeakHashMap<android.view.View, Any?>>()
    var started = false

    init {
        // Throws ClassCastException when the AppLog context is not the Application object itself.
        val application = appLog.context as Application
        val exposureMonitor = ExposureMonitor()
        exposureMonitor.activityRef = WeakReference(null)
        exposureMonitor.exposureSession = ExposureSessionA(exposureMonitor)
        exposureMonitor.viewTreeHandler = ViewTreeHandler(exposureMonitor, 0)
        exposureMonitor.screenStateListener = ScreenStateListener(exposureMonitor)
        exposureMonitor.frameTracker = FrameTracker(exposureMonitor)
        exposureMonitor.visibilityChecker = VisibilityChecker(exposureMonitor)
        monitor = exposureMonitor
        // started is always false at this point, so only the config decides; a null initConfig
        // counts as disabled.
        if (appLog.initConfig?.isExposureEnabled == true && !started) {
            val lifecycleCallback = ActivityStateCallback(this, 0)
            // The monitor is registered for activity lifecycle events only once
            if (monitor.lifecycleCallback == null) {
                monitor.lifecycleCallback = lifecycleCallback
                application.registerActivityLifecycleCallbacks(monitor)
            }
            monitor.stateCallback = ActivityStateCallback(this, 1)
            started = true
        }
    }
}
