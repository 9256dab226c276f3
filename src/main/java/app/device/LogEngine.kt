package app.device

import android.content.SharedPreferences
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** The app-log engine's settings: whether it is closed, and its preferences. */
class EngineConfig(@JvmField val preferences: SharedPreferences) {
    @Volatile
    @JvmField
    var closed = false
}

/** Holds the engine's current settings (null before they are loaded). */
class ConfigManager {
    @Volatile
    @JvmField
    var config: EngineConfig? = null
}

/**
 * The app-log engine as its background flush sees it: APIs the host blocked, the settings, and the
 * events waiting to be sent; flush hands them to the sender.
 */
class LogEngine(@JvmField val configManager: ConfigManager) {
    @JvmField
    val blockedApis: MutableSet<String> = CopyOnWriteArraySet()

    @JvmField
    val pending: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** Receives each flushed batch; while there is none, events wait. */
    @JvmField
    var sender: ((List<JSONObject>) -> Unit)? = null

    fun isApiBlocked(api: String): Boolean = api in blockedApis

    fun flush() {
        val send = sender ?: return
        val batch = ArrayList(pending)
        if (batch.isEmpty()) return
        pending.removeAll(batch)
        send(batch)
    }
}
