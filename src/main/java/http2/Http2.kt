package http2

import java.io.IOException

/** HTTP/2 error codes (RFC 7540 section 7). */
enum class ErrorCode(val httpCode: Int) {
    NO_ERROR(0), PROTOCOL_ERROR(1), INTERNAL_ERROR(2), FLOW_CONTROL_ERROR(3), REFUSED_STREAM(7), CANCEL(8)
}

/** Peer settings: only the initial window size (id 7) is kept here. */
class Http2Settings {
    private val values = HashMap<Int, Int>()

    fun set(id: Int, value: Int) = apply { values[id] = value }

    /** Settings present in [other] replace these. */
    fun merge(other: Http2Settings) {
        values.putAll(other.values)
    }

    fun windowSize(): Int = values[INITIAL_WINDOW_SIZE] ?: DEFAULT_INITIAL_WINDOW_SIZE

    companion object {
        const val INITIAL_WINDOW_SIZE = 7
        const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
    }
}

/** A stream of [connection]: its write window starts at the peer's initial window. */
class Http2Stream(val id: Int, connection: Http2Connection) {
    var writeWindow = connection.peerSettings.windowSize().toLong()
    var errorCode: ErrorCode? = null

    fun close(rstStatusCode: ErrorCode, errorException: IOException?) {
        errorCode = rstStatusCode
    }
}

/** Writes frames; here it keeps the settings it acknowledged. */
class Http2Writer {
    var appliedSettings: Http2Settings? = null

    fun applySettings(peerSettings: Http2Settings) {
        appliedSettings = peerSettings
    }
}

class Http2Connection(val connectionName: String, val listener: Listener) {
    val writer = Http2Writer()
    var peerSettings = Http2Settings()
    val streams = LinkedHashMap<Int, Http2Stream>()
    val settingsQueue = v7.TaskQueue("$connectionName settings")

    fun close(connectionCode: ErrorCode, streamCode: ErrorCode, cause: IOException?) {
        streams.values.forEach { it.close(streamCode, cause) }
        streams.clear()
    }

    abstract class Listener {
        abstract fun onStream(stream: Http2Stream)

        open fun onSettings(connection: Http2Connection, settings: Http2Settings) {}
    }
}

/** The reader side of a connection. */
class Http2ConnectionHolder(val connection: Http2Connection)
