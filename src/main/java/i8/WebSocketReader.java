/*
 * Parses server frames one at a time: readFrame decodes a header and payload into the opcode, fin
 * and payload fields, and processNextFrame either hands a control frame to readControl or joins a
 * text or binary message's continuation frames before passing the whole message to the
 * RealWebSocket. Control frames that arrive between fragments are handled at once, without
 * breaking the message being built.
 */
package i8;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/** Reads server WebSocket frames and hands them to the WebSocket (OkHttp's WebSocketReader); compression is not offered, so RSV bits are an error. */
public class WebSocketReader {
    public final BufferedSource source;
    public final RealWebSocket callback;
    public final boolean perMessageDeflate;
    public final boolean noContextTakeover;

    /**
     * State of the last frame read; each readFrame overwrites it.
     */
    private int opcode;
    private boolean fin;
    private ByteString payload;

    public WebSocketReader(BufferedSource source, RealWebSocket callback, boolean perMessageDeflate, boolean noContextTakeover) {
        this.source = source;
        this.callback = callback;
        this.perMessageDeflate = perMessageDeflate;
        this.noContextTakeover = noContextTakeover;
    }

    /** Reads one control frame, or one whole message with the control frames between its parts. */
    public void processNextFrame() throws IOException {
        readFrame();
        if (opcode >= 8) {
            readControl();
            return;
        }
        int messageOpcode = opcode;
        // A message must start with text (1) or binary (2); a bare continuation (0) is rejected
        // here.
        if (messageOpcode != 1 && messageOpcode != 2) {
            throw new ProtocolException("Unknown opcode: " + Integer.toHexString(messageOpcode));
        }
        Buffer message = new Buffer();
        message.write(payload);
        while (!fin) {
            readFrame();
            if (opcode >= 8) {
                readControl();
                continue;
            }
            if (opcode != 0) {
                throw new ProtocolException("Expected continuation opcode. Got: " + Integer.toHexString(opcode));
            }
            message.write(payload);
        }
        if (messageOpcode == 1) {
            // Text is decoded as UTF-8 only after the final fragment, so a character split across
            // frames stays whole.
            callback.onReadMessage(message.readUtf8());
        } else {
            callback.onReadMessage(message.readByteString());
        }
    }

    private void readFrame() throws IOException {
        int b0 = source.readByte() & 0xff;
        // Example: a first byte of 0x81 gives fin true and opcode 1, one complete text frame.
        opcode = b0 & 0x0f;
        fin = (b0 & 0x80) != 0;
        if ((b0 & 0x70) != 0) {
            throw new ProtocolException("Unexpected rsv bits");
        }
        int b1 = source.readByte() & 0xff;
        if ((b1 & 0x80) != 0) {
            throw new ProtocolException("Server-sent frames must not be masked.");
        }
        long length = b1 & 0x7f;
        // Example: a 7-bit length of 126 reads the next two bytes unsigned, so 0xFFFF becomes
        // 65535 rather than -1; 127 reads eight bytes, and a negative value is refused.
        if (length == 126) {
            length = source.readShort() & 0xffffL;
        } else if (length == 127) {
            length = source.readLong();
            if (length < 0) {
                throw new ProtocolException("Frame length too large");
            }
        }
        // Control frames may not be fragmented and carry at most 125 bytes.
        if (opcode >= 8 && (!fin || length > 125)) {
            throw new ProtocolException("Bad control frame");
        }
        payload = source.readByteString(length);
    }

    private void readControl() throws IOException {
        switch (opcode) {
            case 9:
                callback.onReadPing(payload);
                break;
            case 10:
                callback.onReadPong(payload);
                break;
            case 8:
                // An empty close payload reports code 1005 and an empty reason.
                int code = 1005;
                String reason = "";
                if (payload.size() == 1) {
                    throw new ProtocolException("Malformed close payload length of 1.");
                }
                if (payload.size() >= 2) {
                    Buffer buffer = new Buffer().write(payload);
                    // Example: payload bytes 0x03 0xE8 followed by text give code 1000 and that
                    // text as the reason.
                    code = buffer.readShort() & 0xffff;
                    reason = buffer.readUtf8();
                }
                callback.onReadClose(code, reason);
                break;
            default:
                throw new ProtocolException("Unknown control opcode: " + Integer.toHexString(opcode));
        }
    }
}
