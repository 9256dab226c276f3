package i8;

/** The writer task of a WebSocket: writes queued frames until the queue is empty. */
public class WriterTask implements Runnable {
    public final RealWebSocket webSocket;

    public WriterTask(RealWebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public void run() {
        try {
            while (webSocket.writeOneFrame()) {
                // keep writing
            }
        } catch (java.io.IOException e) {
            RealWebSocket.failWebSocket(webSocket, e, null, 6);
        }
    }
}
