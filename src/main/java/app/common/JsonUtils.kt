package app.common

import com.google.gson.Gson

object JsonUtils {
    /**
     * A single Gson instance is shared by every toJson2 call.
     */
    private val gson: Gson = Gson()
    fun toJson2(obj: Any): String = gson.toJson(obj)
}
