package scheduler

import android.os.Handler
import android.os.HandlerThread

/** The crash SDK's background thread ("npth-scheduler"): post and postDelayed run tasks on it, in order. */
class TaskScheduler private constructor() {
    private val handler: Handler = HandlerThread("npth-scheduler").let {
        it.start()
        Handler(it.looper)
    }

    fun post(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    companion object {
        private val INSTANCE by lazy { TaskScheduler() }

        @JvmStatic
        fun getInstance(): TaskScheduler = INSTANCE
    }
}
