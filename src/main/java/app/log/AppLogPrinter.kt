package app.log

import android.util.Log

/**
 * The app-log SDK's own logger: one line per call to the Android log at the given priority, tagged
 * with the log domain, with the formatted arguments and the throwable's stack when present.
 */
class AppLogPrinter {
    fun log(
        domain: Int,
        priority: Int,
        processor: Any?,
        throwable: Throwable?,
        msg: String,
        throwableMsg: Array<Any?>,
    ) {
        val text = StringBuilder(msg)
        for (arg in throwableMsg) {
            text.append(' ').append(arg)
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable))
        }
        Log.println(priority, "AppLog[$domain]", text.toString())
    }

    companion object {
        /** The logger in use. */
        @JvmField
        var current: Any? = AppLogPrinter()
    }
}
