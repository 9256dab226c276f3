package i8;

/** The Sec-WebSocket-Extensions a server answered (OkHttp's WebSocketExtensions). */
public class i_2 {
    public final boolean a;
    public final Integer b;
    public final boolean c;
    public final Integer d;
    public final boolean e;
    public final boolean f;

    public i_2(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover,
               Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        a = perMessageDeflate;
        b = clientMaxWindowBits;
        c = clientNoContextTakeover;
        d = serverMaxWindowBits;
        e = serverNoContextTakeover;
        f = unknownValues;
    }
}
