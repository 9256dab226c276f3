/*
 * Wraps the app's SharedPreferences, opened on first use through ServiceFactory(0), so
 * AppInfo.appContext must already be set.
 */
package app.common

import android.content.SharedPreferences

object PrefsUtil {

    private val prefsLazy = lazy(ServiceFactory(0))
    val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    fun contains2(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * Picks the typed setter by runtime type. Anything else, such as a Double or a map, is stored
     * as its Gson JSON string. apply writes asynchronously.
     */
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(
                key,
                JsonUtils.toJson(value)
            )
        }.apply()
    }

}
