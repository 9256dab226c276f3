/*
 * Acts as a one-argument callback for a ViewExposureManager, with behaviour chosen by type. Type 0
 * reschedules a runnable kept in the manager hub's cache store. Any other type takes the given
 * activity and marks its tracked views as not exposed.
 */
package app.device

import android.app.Activity
import android.os.Handler
import app.exposure.ViewExposureManager

class ActivityStateCallback(
    val tracker: ViewExposureManager,
    val type: Int
) : (Any?) -> Any {

    override operator fun invoke(any: Any?): Any {
        val activity = any as Activity?
        when (type) {
            0 -> {
                val data: ManagerHub = tracker.taskHolder.value

                val handler: Handler = data.cacheStore.payload as Handler

                val runnable = data.cacheStore.holder as ActionRunnable

                handler.removeCallbacks(runnable)
                // Removing first keeps one pending run, so calls within 100 ms push it back
                // instead of queuing duplicates.
                handler.postDelayed(runnable, 100L)
                return Unit
            }
            else -> {
                if (activity != null) {
                    val map = tracker.viewMap[activity]
                    if (map != null) {
                        // Leaving the activity takes its views off screen: each is reported again when it shows next.
                        for (entry in map.entries) {
                            (entry.value as ViewExposureData).exposed = false
                        }
                    }
                }
                return Unit
            }
        }
    }

}
