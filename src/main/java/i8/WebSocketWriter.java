/*
 * Encodes each frame as one final frame: header byte, masked length, a fresh four-byte random mask
 * and the XOR-masked payload, then flushes. writeFrame is synchronized, so pings from writePing
 * and frames from the writer task do not interleave on the sink.
 */
package i8;

import java.io.IOException;
import java.util.Random;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

/** Writes client WebSocket frames (masked, never compressed) to the socket (OkHttp's WebSocketWriter). */
public class WebSocketWriter {
    public final BufferedSink sink;
    public final Random random;
    public final boolean perMessageDeflate;
    public final boolean noContextTakeover;
    public final long minimumDeflateSize;

    public WebSocketWriter(BufferedSink sink, Random random, boolean perMessageDeflate, boolean noContextTakeover, long minimumDeflateSize) {
        this.sink = sink;
        this.random = random;
        this.perMessageDeflate = perMessageDeflate;
        this.noContextTakeover = noContextTakeover;
        this.minimumDeflateSize = minimumDeflateSize;
    }

    public synchronized void writeFrame(int opcode, ByteString payload) throws IOException {
        int length = payload.size();
        // 0x80 sets FIN, so a message is never split across frames.
        sink.writeByte(0x80 | opcode);
        // Example: a 300-byte payload is over 125 but within 0xFFFF, so 0xFE is written, then the
        // 2-byte length 300.
        if (length <= 125) {
            sink.writeByte(0x80 | length);
        } else if (length <= 0xffff) {
            sink.writeByte(0x80 | 126);
            sink.writeShort(length);
        } else {
            sink.writeByte(0x80 | 127);
            sink.writeLong(length);
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        sink.write(mask);
        byte[] data = payload.toByteArray();
        for (int i = 0; i < data.length; i++) {
            // Byte i is XORed with mask[i % 4].
            data[i] ^= mask[i % 4];
        }
        sink.write(data);
        sink.flush();
    }

    public void writeClose(int code, String reason) throws IOException {
        Buffer buffer = new Buffer();
        // The code goes first as two big-endian bytes; a null reason leaves just those two.
        buffer.writeShort(code);
        if (reason != null) {
            buffer.writeUtf8(reason);
        }
        writeFrame(8, buffer.readByteString());
    }
}
