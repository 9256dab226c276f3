package logging

import android.util.Log

/** The app's debug log: log(message) as a static call, error(...) on an instance (LibraryLogger is one). */
open class Logger {
    /** Logs a formatted error message (args as in String.format) with the throwable's stack trace at the given level. */
    open fun error(level: Int, t: Throwable?, message: String, args: Array<Any?>) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        Log.println(Log.ERROR, "Logger", "[$level] " + text + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("Logger", message)
        }
    }
}
