package app.device

import android.app.Activity
import android.view.View
import device.AppLogImpl
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The target of the exposure check (ActionRunnable type 0): the tracking state it checks. */
class ExposureTask(@JvmField val manager: ExposureManager)

/**
 * View-exposure tracking state of an app-log instance (the members ViewExposureManager's role needs):
 * the resumed activity, the engine whose logger reports failures, and per activity its tracked views.
 */
class ExposureManager(@JvmField val engine: AppLogImpl) {
    @JvmField
    val activityRef = ActivityRef()

    @JvmField
    val activitiesMap = WeakHashMap<Activity, WeakHashMap<View, Any?>>()
}

/** A replaceable weak hold on the resumed activity. */
class ActivityRef {
    @Volatile
    @JvmField
    var reference: WeakReference<Activity?> = WeakReference(null)
}
