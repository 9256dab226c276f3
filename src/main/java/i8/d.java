package i8;

/** The ping task of a WebSocket: sends one ping each time it runs. */
public class d implements Runnable {
    public final h_2 webSocket;
    public final long intervalNanos;
    public final int kind;

    public d(h_2 webSocket, long intervalNanos, int kind) {
        this.webSocket = webSocket;
        this.intervalNanos = intervalNanos;
        this.kind = kind;
    }

    @Override
    public void run() {
        webSocket.writePing();
    }
}
