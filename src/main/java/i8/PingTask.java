package i8;

/** The ping task of a WebSocket: sends one ping each time it runs. */
public class PingTask implements Runnable {
    public final RealWebSocket webSocket;
    public final long intervalNanos;
    public final int kind;

    public PingTask(RealWebSocket webSocket, long intervalNanos, int kind) {
        this.webSocket = webSocket;
        this.intervalNanos = intervalNanos;
        this.kind = kind;
    }

    @Override
    public void run() {
        webSocket.writePing();
    }
}
