/*
 * Runs one of several jobs, chosen by kind. Kind 0 dismisses the splash dialog and removes the
 * activity's task. Kind 1 hands a new HTTP/2 stream to the connection listener. Kind 2 applies
 * settings received from the peer. Any other kind reports the merged settings to the listener.
 * Kind 2 queues a kind 3 task on the connection's settings queue, so the listener is told only
 * after the new settings are stored.
 */
package app.privacy

import android.app.Dialog
import http2.ErrorCode
import http2.Http2Connection
import http2.Http2ConnectionHolder
import http2.Http2Settings
import http2.Http2Stream
import lazy.TaskRunner
import logging.LibraryLogger
import com.elroro.flutter_base.SplashActivity
import java.io.IOException

class ConnectionTask(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val dialog = target as Dialog
                val activity = extra as SplashActivity
                dialog.dismiss()
                activity.finishAndRemoveTask()
            }
            1 -> {
                val connection = target as Http2Connection
                val stream = extra as Http2Stream
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    // A listener failure closes only this stream with PROTOCOL_ERROR, and a second
                    // IOException during that close is dropped.
                    LibraryLogger.instance.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
            2 -> {
                val holder = target as Http2ConnectionHolder
                val settings = extra as Http2Settings
                val connection = holder.connection
                val finalPeerSettings = Http2Settings()
                val delta: Long
                val streamsToUpdate: Array<Http2Stream>?
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val peerSettings = connection.peerSettings
                        finalPeerSettings.merge(peerSettings) // The previous settings that should remain.
                        finalPeerSettings.merge(settings) // The new settings to overlay.

                        // Adjust the initial flow control window in case it was changed.
                        delta = finalPeerSettings.windowSize().toLong() - peerSettings.windowSize()
                        streamsToUpdate = when {
                            // Streams are copied into an array so their windows can be changed
                            // after the connection lock is released.
                            delta != 0L && !connection.streams.isEmpty() -> connection.streams.values.toTypedArray()
                            else -> null
                        }
                        connection.peerSettings = finalPeerSettings
                        TaskRunner.execute(
                            connection.settingsQueue,
                            "${connection.connectionName} onSettings",
                            0L,
                            ConnectionTask(3, connection, finalPeerSettings),
                            6,
                        )
                    }
                    try {
                        connection.writer.applySettings(finalPeerSettings)
                    } catch (e: IOException) {
                        // If the settings cannot be written, the whole connection is closed.
                        connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                    }
                }

                if (streamsToUpdate != null) {
                    for (stream in streamsToUpdate) {
                        synchronized(stream) {
                            stream.writeWindow += delta
                            // Only a larger window wakes threads that are waiting on the stream to
                            // write.
                            if (delta > 0) (stream as Object).notifyAll()
                        }
                    }
                }
                Unit
            }
            else -> {
                val connection = target as Http2Connection
                val finalPeerSettings = extra as Http2Settings
                connection.listener.onSettings(connection, finalPeerSettings)
            }
        }
}
