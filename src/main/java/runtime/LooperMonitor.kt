package runtime

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

/**
 * Watches a looper (the main one): task posts a ping to it, check() tells whether the last ping has
 * waited more than blockedAfter ms unanswered. Holders of lock keep the watchdog from pinging.
 */
class LooperMonitor(looper: Looper, @JvmField val blockedAfter: Long) {
    private val handler = Handler(looper)

    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var pingTime = 0L

    @Volatile
    @JvmField
    var pongTime = 0L

    @Volatile
    @JvmField
    var blocked = false

    @JvmField
    val task = Runnable {
        if (pongTime >= pingTime) {
            pingTime = SystemClock.uptimeMillis()
            handler.post { pongTime = SystemClock.uptimeMillis() }
        }
    }

    fun check() {
        val waiting = pingTime > pongTime && SystemClock.uptimeMillis() - pingTime > blockedAfter
        if (waiting && !blocked) {
            Log.w("npth", "looper blocked for more than $blockedAfter ms")
        }
        blocked = waiting
    }
}
