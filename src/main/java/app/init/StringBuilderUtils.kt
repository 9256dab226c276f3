package app.init

import android.app.ApplicationExitInfo
import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.BiConsumer

/** Small string and event helpers of the device-id and app-log code. */
object StringBuilderUtils {
    /** Receivers of dispatchEvent: each gets the event name and the event object. */
    @JvmField
    val listeners: MutableList<BiConsumer<String, Any>> = CopyOnWriteArrayList()

    /**
     * A usable device id: 13 to 128 characters (shorter generated ids are padded to 13), not made
     * only of '0' and '-' (an unset id such as 00000000-0000-...).
     */
    @JvmStatic
    fun isValid(id: String?): Boolean {
        if (id == null || id.length < 13 || id.length > 128) {
            return false
        }
        return id.any { it != '0' && it != '-' }
    }

    /** Plain equality; two nulls match, an empty string and null do not. */
    @JvmStatic
    fun matches(a: String?, b: String?): Boolean = TextUtils.equals(a, b)

    /** Hands the event to every listener in order. */
    @JvmStatic
    fun dispatchEvent(name: String, event: Any) {
        for (listener in listeners) {
            listener.accept(name, event)
        }
    }

    /** A new builder that starts with msg. */
    @JvmStatic
    fun create(msg: String?): StringBuilder = StringBuilder().append(msg)

    /** The hidden sub-reason of a process exit, as its number ("" when there is none). */
    @JvmStatic
    fun formatSubReason(subReason: Int?): String = subReason?.toString() ?: ""

    /** The name of an ApplicationExitInfo reason, e.g. 6 gives "ANR"; an unknown value gives "UNKNOWN(<n>)". */
    @JvmStatic
    fun reasonName(reason: Int): String = when (reason) {
        ApplicationExitInfo.REASON_UNKNOWN -> "UNKNOWN"
        ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
        ApplicationExitInfo.REASON_CRASH -> "CRASH"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
        ApplicationExitInfo.REASON_ANR -> "ANR"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
        ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
        ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
        ApplicationExitInfo.REASON_OTHER -> "OTHER"
        ApplicationExitInfo.REASON_FREEZER -> "FREEZER"
        ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "PACKAGE_STATE_CHANGE"
        ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE_UPDATED"
        else -> "UNKNOWN($reason)"
    }

    /** Exits the user asked for: stopped or removed by the user. */
    @JvmStatic
    fun isUserExit(reason: Int): Boolean =
        reason == ApplicationExitInfo.REASON_USER_REQUESTED || reason == ApplicationExitInfo.REASON_USER_STOPPED

    /**
     * The exit's trace (what getTraceInputStream gives, e.g. the ANR traces), or else its reason and
     * description.
     */
    @JvmStatic
    fun getStackTrace(info: ApplicationExitInfo): String {
        try {
            info.traceInputStream?.use { return it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
        }
        return reasonName(info.reason) + ": " + info.description
    }

    /** A size in kB as megabytes with two decimals, e.g. 2048 gives "2.00MB". */
    @JvmStatic
    fun formatMemory(kb: Long): String = String.format(java.util.Locale.US, "%.2fMB", kb / 1024.0)
}
