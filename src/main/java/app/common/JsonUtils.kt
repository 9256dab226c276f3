package app.common

import com.google.gson.Gson

object JsonUtils {
    /**
     * A single Gson instance is shared by every toJson call.
     */
    val gson: Gson = Gson()
    fun toJson(obj: Any): String = gson.toJson(obj)
}
