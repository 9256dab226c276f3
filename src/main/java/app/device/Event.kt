package app.device

import org.json.JSONObject

/** An app-log SDK metrics event described by properties (ExceptionEvent). */
interface Event {
    val requiredKeys: List<String>
    val tags: List<String>
    val type: Int
    val category: String
    val version: Any
    val name: String

    fun fillParams(params: JSONObject)

    fun toJson(): JSONObject
}
