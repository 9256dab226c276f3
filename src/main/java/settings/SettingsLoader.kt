package settings

import org.json.JSONObject

/** Settings read from their source; refresh (ActionRunnable type 9) reads them again. */
class SettingsLoader(private val source: () -> JSONObject) {
    @Volatile
    @JvmField
    var settings = JSONObject()

    fun refresh() {
        settings = source()
    }
}
