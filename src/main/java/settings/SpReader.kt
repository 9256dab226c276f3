package settings

import android.content.SharedPreferences

/** A copy in memory of a preferences file; load (ActionRunnable type 10) reads it. */
class SpReader(@JvmField val preferences: SharedPreferences) {
    @Volatile
    @JvmField
    var values: Map<String, *> = emptyMap<String, Any>()

    companion object {
        @JvmStatic
        fun load(reader: SpReader) {
            reader.values = HashMap(reader.preferences.all)
        }
    }
}
