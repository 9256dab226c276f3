package crash

import app.device.ActionRunnable

/**
 * Keeps the crash handler installed as the default uncaught-exception handler: recheckTask
 * (ActionRunnable type 12) reinstalls it every 30 s, three times.
 */
class HandlerChecker(@JvmField val handler: Thread.UncaughtExceptionHandler) {
    @JvmField
    var recheckCount = 0

    @JvmField
    val recheckTask = ActionRunnable(this, 12)

    fun installHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() !== handler) {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
