package app.utils

import android.content.Context

/** dp to px, rounded to the nearest pixel. */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** The first Number found under [keys] in [map], else this value. */
fun Int.readInt(keys: List<String>, map: Map<String, Any>?): Int {
    if (map == null) return this
    for (key in keys) {
        (map[key] as? Number)?.let { return it.toInt() }
    }
    return this
}
