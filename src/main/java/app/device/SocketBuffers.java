/*
 * Wraps a socket's raw sink and source in Okio buffers once, at construction, and keeps all three
 * for the socket's users.
 */
package app.device;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Socket;

/** The buffered ends of an upgraded socket (OkHttp's Streams). */
public class SocketBuffers {
    public final Socket socket;
    public final BufferedSink sink;
    public final BufferedSource source;

    public SocketBuffers(Socket socket) {
        this.socket = socket;
        this.sink = Okio.buffer(socket.getSink());
        this.source = Okio.buffer(socket.getSource());
    }
}
