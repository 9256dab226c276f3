package app.common

import android.os.Handler
import android.os.Looper

/**
 * Runs retries on the main thread after a short wait, as the splash path does (100 ms).
 */
object TaskRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun run(task: Runnable) {
        handler.postDelayed(task, 100)
    }
}
