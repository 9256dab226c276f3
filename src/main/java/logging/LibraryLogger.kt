/*
 * Logger subclass that writes under the fixed tag "Logger2". One shared instance is exposed both
 * as a field and through a getter.
 */
package logging

import android.util.Log

/** Logs for the library pieces (HTTP/2, the JS bridge). */
class LibraryLogger : Logger() {
    fun log(message: String, level: Int, t: Throwable?) {
        // A non-null throwable adds a newline and its stack trace after the message, while null
        // adds nothing.
        Log.println(level, "Logger2", message + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    companion object {
        @JvmField
        val instance = LibraryLogger()

        @JvmStatic
        fun getInstance(): LibraryLogger = instance

        @JvmStatic
        fun error(t: Throwable) {
            Log.e("Logger2", t.message, t)
        }

        @JvmStatic
        fun debug(tag: String, vararg messages: Any?) {
            // Arguments are joined with single spaces, so a null argument prints as "null".
            Log.d(tag, messages.joinToString(" "))
        }
    }
}
