package app.device

import runtime.LooperMonitor

/**
 * The main-thread watchdog (ActionRunnable type 7): every 500 ms it pings the main looper through
 * the monitor and writes a heartbeat; stopped ends it.
 */
class MainThreadWatcher(@JvmField val monitor: LooperMonitor) {
    @Volatile
    @JvmField
    var stopped = false

    @JvmField
    val nextCheck = ActionRunnable(this, 7)

    companion object {
        /** When the last check ran (uptime ms). */
        @Volatile
        @JvmStatic
        var lastCheckTime = 0L
    }
}
