package i8;

/** The writer task of a WebSocket: writes queued frames until the queue is empty. */
public class g implements Runnable {
    public final h_2 webSocket;

    public g(h_2 webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public void run() {
        try {
            while (webSocket.e()) {
                // keep writing
            }
        } catch (java.io.IOException e) {
            h_2.b(webSocket, e, null, 6);
        }
    }
}
