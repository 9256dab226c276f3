package watchdog

import android.os.SystemClock

/** When the watchdog last passed, and how many passes it made. */
object WatchdogState {
    @Volatile
    @JvmStatic
    var lastUpdate = 0L

    @Volatile
    @JvmStatic
    var passes = 0L

    @JvmStatic
    fun update() {
        lastUpdate = SystemClock.uptimeMillis()
        passes++
    }
}
