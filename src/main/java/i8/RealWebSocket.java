/*
 * Keeps every outgoing frame except pings in one FIFO queue guarded by the socket's monitor: send,
 * close and onReadPing add items and call runWriter, and writeOneFrame drains them one at a time
 * once frameWriter and writerTask exist. The reader side reports incoming frames through the
 * onRead methods. Closing is a two-step handshake: whichever comes second, writing our close frame
 * or receiving the server's, takes socketBuffers and finishes with onClosed. Because socketBuffers
 * is taken and nulled under the lock by that path, by fail or by readerLoopEnded, only one caller
 * closes the streams.
 */
package i8;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Random;

import app.device.SocketBuffers;
import app.identity.IdentityProvider;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import okio.Socket;
import v7.TaskQueue;

/**
 * A client WebSocket (OkHttp's RealWebSocket): connect sends the upgrade request with an
 * IdentityProvider as its callback, which takes the upgraded socket and runs the reader loop.
 * Messages and the close frame are queued in messageAndCloseQueue and written by writerTask.
 */
public class RealWebSocket implements WebSocket {
    /**
     * Appended to the Sec-WebSocket-Key before hashing; checkUpgradeSuccess expects the base64 of
     * the SHA-1 of key plus this value back in Sec-WebSocket-Accept.
     */
    private static final String ACCEPT_MAGIC = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /**
     * 16 MiB, that is 16,777,216 bytes of unwritten message payload; send closes with 1001 rather
     * than go past it.
     */
    private static final long MAX_QUEUE_SIZE = 16L * 1024 * 1024;

    public final Request request;
    public final WebSocketListener listener;
    public final Random random;
    /** Ping interval in milliseconds; 0 sends no pings. */
    public final long pingIntervalMillis;
    /** Minimum size of a message to compress (compression is not offered). */
    public final long minimumDeflateSize;
    public WebSocketExtensions extensions;
    /**
     * Items are Object arrays: {opcode, ByteString} for messages and pongs, {8, code, reason} for
     * the close frame; being FIFO, a close is written after every message queued before it.
     */
    public final ArrayDeque<Object[]> messageAndCloseQueue = new ArrayDeque<>();
    public String name;
    public SocketBuffers socketBuffers;
    public WebSocketWriter frameWriter;
    /**
     * While this is null, runWriter schedules nothing and queued items wait.
     */
    public Runnable writerTask;
    public final TaskQueue taskQueue;
    public WebSocketReader frameReader;
    /** The close code the server sent, -1 until then. */
    public int receivedCloseCode = -1;

    private String key;
    private Call call;
    private boolean failed;
    /**
     * Set once a close is queued and never cleared here, so send and close refuse everything after
     * it.
     */
    private boolean enqueuedClose;
    private boolean sentClose;
    /**
     * Bytes of queued text and binary payloads not yet written; pongs are not counted.
     */
    private long queueSize;
    private String receivedCloseReason;

    public RealWebSocket(Request request, WebSocketListener listener, Random random, long pingIntervalMillis, long minimumDeflateSize) {
        this.request = request;
        this.listener = listener;
        this.random = random;
        this.pingIntervalMillis = pingIntervalMillis;
        this.minimumDeflateSize = minimumDeflateSize;
        this.taskQueue = new TaskQueue("WebSocket " + request.url().redact());
    }

    public void connect(OkHttpClient client) {
        // 16 random bytes, base64-encoded into the 24-character key that the server must return
        // hashed.
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        key = ByteString.of(nonce).base64();
        // The upgrade handshake is an HTTP/1.1 mechanism, so this call's client is limited to that
        // protocol.
        OkHttpClient webSocketClient = client.newBuilder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        Request upgrade = request.newBuilder()
                .header("Upgrade", "websocket")
                .header("Connection", "Upgrade")
                .header("Sec-WebSocket-Key", key)
                .header("Sec-WebSocket-Version", "13")
                .build();
        call = webSocketClient.newCall(upgrade);
        call.enqueue(new IdentityProvider(11, upgrade, this));
    }

    /** Checks the 101 answer and its accept key, and gives the upgraded socket. */
    public Socket checkUpgradeSuccess(Response response) throws IOException {
        // Each check throws ProtocolException, so the socket is returned only when the status,
        // both headers and the accept hash all match.
        if (response.code() != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code() + " " + response.message() + "'");
        }
        String connection = response.header("Connection");
        if (!"Upgrade".equalsIgnoreCase(connection)) {
            throw new ProtocolException("Expected 'Connection' header value 'Upgrade' but was '" + connection + "'");
        }
        String upgrade = response.header("Upgrade");
        if (!"websocket".equalsIgnoreCase(upgrade)) {
            throw new ProtocolException("Expected 'Upgrade' header value 'websocket' but was '" + upgrade + "'");
        }
        String accept = response.header("Sec-WebSocket-Accept");
        String expected = ByteString.encodeUtf8(key + ACCEPT_MAGIC).sha1().base64();
        if (!expected.equals(accept)) {
            throw new ProtocolException("Expected 'Sec-WebSocket-Accept' header value '" + expected + "' but was '" + accept + "'");
        }
        Socket socket = response.socket();
        if (socket == null) {
            throw new ProtocolException("Web Socket socket missing: bad interceptor?");
        }
        return socket;
    }

    /** Fails the socket; mask bit 2 means the response is left out. */
    public static void failWebSocket(RealWebSocket webSocket, Exception e, Response response, int mask) {
        // Example: WriterTask passes mask 6, and 6 & 2 = 2, so the listener gets a null response.
        webSocket.fail(e, (mask & 2) != 0 ? null : response);
    }

    public void fail(Exception e, Response response) {
        SocketBuffers streams;
        // Only the first call gets past the failed flag; taking and nulling socketBuffers here
        // keeps the handshake paths from closing these streams as well.
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
            streams = socketBuffers;
            socketBuffers = null;
        }
        taskQueue.shutdown();
        // The finally closes the streams even if onFailure throws.
        try {
            listener.onFailure(this, e, response);
        } finally {
            closeStreams(streams);
        }
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public synchronized long queueSize() {
        return queueSize;
    }

    @Override
    public boolean send(String text) {
        return send(ByteString.encodeUtf8(text), 1);
    }

    @Override
    public boolean send(ByteString bytes) {
        return send(bytes, 2);
    }

    private synchronized boolean send(ByteString data, int opcode) {
        // No message is queued after a failure or once a close is queued; the caller sees false.
        if (failed || enqueuedClose) {
            return false;
        }
        // Example: with 16,777,000 bytes queued, a 300-byte message would pass the cap, so a 1001
        // close is queued instead and the message is dropped.
        if (queueSize + data.size() > MAX_QUEUE_SIZE) {
            close(1001, null);
            return false;
        }
        // Subtracted again in writeOneFrame only after the frame has been written.
        queueSize += data.size();
        messageAndCloseQueue.add(new Object[]{opcode, data});
        runWriter();
        return true;
    }

    @Override
    public synchronized boolean close(int code, String reason) {
        // Example: 999 and 5000 throw; 1000 and 4999 pass.
        if (code < 1000 || code >= 5000) {
            throw new IllegalArgumentException("Code must be in range [1000,5000): " + code);
        }
        if (failed || enqueuedClose) {
            return false;
        }
        enqueuedClose = true;
        // enqueuedClose blocks later calls, so at most one close item is ever queued.
        messageAndCloseQueue.add(new Object[]{8, code, reason});
        runWriter();
        return true;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** Runs the writer task, once the connection is up. */
    public synchronized void runWriter() {
        // Calls made before writerTask is set leave their items queued for a later run.
        if (writerTask != null) {
            taskQueue.execute(writerTask);
        }
    }

    /** Writes one queued frame; false when there is nothing (more) to write. */
    public boolean writeOneFrame() throws IOException {
        Object[] item;
        WebSocketWriter writer;
        // Polls under the lock but writes outside it, so send and close do not wait on socket I/O.
        synchronized (this) {
            if (failed) {
                return false;
            }
            item = messageAndCloseQueue.poll();
            writer = frameWriter;
            // Returning false ends WriterTask's loop.
            if (item == null || writer == null) {
                return false;
            }
        }
        int opcode = (Integer) item[0];
        if (opcode == 8) {
            writer.writeClose((Integer) item[1], (String) item[2]);
            SocketBuffers streams = null;
            int code;
            // Marks our close as sent; if the server's close has already arrived, this write
            // completes the handshake and takes the streams.
            synchronized (this) {
                sentClose = true;
                code = receivedCloseCode;
                if (code != -1) {
                    streams = socketBuffers;
                    socketBuffers = null;
                }
            }
            if (streams != null) {
                listener.onClosed(this, code, receivedCloseReason);
                taskQueue.shutdown();
                closeStreams(streams);
            }
        } else {
            ByteString data = (ByteString) item[1];
            writer.writeFrame(opcode, data);
            // Pongs were never added to queueSize, so only message frames are subtracted.
            if (opcode != 10) {
                synchronized (this) {
                    queueSize -= data.size();
                }
            }
        }
        return true;
    }

    /**
     * Pings skip the queue and are written at once; a write error fails the socket.
     */
    public void writePing() {
        WebSocketWriter writer;
        synchronized (this) {
            if (failed || frameWriter == null) {
                return;
            }
            writer = frameWriter;
        }
        try {
            writer.writeFrame(9, ByteString.EMPTY);
        } catch (IOException e) {
            fail(e, null);
        }
    }

    public void onReadMessage(String text) {
        listener.onMessage(this, text);
    }

    public void onReadMessage(ByteString bytes) {
        listener.onMessage(this, bytes);
    }

    public synchronized void onReadPing(ByteString payload) {
        // Once the queued close has been polled, so that the close is enqueued and the queue is
        // empty, no pong is queued, so none can follow the close frame.
        if (failed || (enqueuedClose && messageAndCloseQueue.isEmpty())) {
            return;
        }
        // The pong echoes the ping's payload and is not added to queueSize.
        messageAndCloseQueue.add(new Object[]{10, payload});
        runWriter();
    }

    public void onReadPong(ByteString payload) {
    }

    public void onReadClose(int code, String reason) {
        SocketBuffers streams = null;
        synchronized (this) {
            // A second close frame from the server is rejected.
            if (receivedCloseCode != -1) {
                throw new IllegalStateException("already closed");
            }
            receivedCloseCode = code;
            receivedCloseReason = reason;
            // If our close is already written, this finishes the handshake; otherwise
            // writeOneFrame finishes it when it writes ours.
            if (sentClose) {
                streams = socketBuffers;
                socketBuffers = null;
            }
        }
        // onClosing is called outside the lock and before onClosed.
        listener.onClosing(this, code, reason);
        if (streams != null) {
            listener.onClosed(this, code, reason);
            taskQueue.shutdown();
            closeStreams(streams);
        }
    }

    /** The reader loop ended: closes the streams when the close handshake is over. */
    public void readerLoopEnded() {
        SocketBuffers streams = null;
        synchronized (this) {
            // Only when both close frames are done and no other path took the streams; otherwise
            // streams stays null and closeStreams does nothing.
            if (sentClose && receivedCloseCode != -1) {
                streams = socketBuffers;
                socketBuffers = null;
            }
        }
        closeStreams(streams);
    }

    /**
     * Accepts null, so callers can pass whatever they took from socketBuffers.
     */
    private static void closeStreams(SocketBuffers streams) {
        if (streams != null) {
            s7.OkHttpUtil.closeQuietly(streams.source);
            s7.OkHttpUtil.closeQuietly(streams.sink);
            streams.socket.cancel();
        }
    }
}
