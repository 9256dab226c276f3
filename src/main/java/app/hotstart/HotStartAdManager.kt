package app.hotstart

import android.app.Activity

/**
 * State of the hot-start detector kept by HotStartCallbacks.
 */
object HotStartAdManager {
    var startedActivities = 0
    var hasForegroundSession = false
    var hasLeftForeground = false
    var foregroundActivity: Activity? = null
}
