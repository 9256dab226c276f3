package app.init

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
}
