/*
 * Wraps a Throwable as an "sdk_exception" event of type 7 in "data_statistics", whose JSON
 * EventHelper.buildMetricsJson builds from these properties and fillParams.
 */
package app.device

import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

class ExceptionEvent(
    val throwable: Throwable,
) : Event {

    /**
     * A null or empty message falls back to EventHelper.metricsKeys. Otherwise the required keys
     * are the two metrics keys plus the underlying-code key that fillParams fills from the
     * message.
     */
    override val requiredKeys: List<String>
        get() =
            if (throwable.message.isNullOrEmpty()) {
                EventHelper.metricsKeys
            } else {
                listOf(
                    "metrics_category",
                    "metrics_name",
                    KEY_ERR_UNDERLYING_CODE,
                )
            }
    override val tags: List<String>
        get() {
            return emptyList()
        }
    override val type: Int
        get() {
            return 7
        }
    override val category: String
        get() = "data_statistics"
    override val version: Any
        get() {
            return 1
        }
    override val name: String
        get() = "sdk_exception"

    override fun fillParams(params: JSONObject) {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        // A null message is stored as "unknown", while an empty one is stored unchanged.
        params.put(
            KEY_ERR_UNDERLYING_CODE,
            if (throwable.message == null) "unknown" else throwable.message,
        )
        // err_message holds the whole printed stack trace, not only the message.
        params.put(KEY_ERR_MESSAGE, stringWriter.toString())
    }

    override fun toJson(): JSONObject {
        return EventHelper.buildMetricsJson(this)
    }

    companion object {
        private const val KEY_ERR_UNDERLYING_CODE: String = "err_underlying_code"
        private const val KEY_ERR_MESSAGE: String = "err_message"
    }
}
