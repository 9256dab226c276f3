package app.util

/**
 * Reads a field that the drama maps keep under alternative key names.
 */
object MapFieldReader {
    /** The first non-blank value under [keys], else [default]. */
    @JvmStatic
    fun getString(default: String, map: Map<*, *>?, keys: List<String>): String {
        for (key in keys) {
            val text = map?.get(key)?.toString()?.trim()
            if (!text.isNullOrEmpty()) return text
        }
        return default
    }

    /** The first Number under [keys], truncated to Int, else [default]. */
    @JvmStatic
    fun getInt(default: Int, keys: List<String>, map: Map<*, *>?): Int {
        for (key in keys) {
            (map?.get(key) as? Number)?.let { return it.toInt() }
        }
        return default
    }
}
