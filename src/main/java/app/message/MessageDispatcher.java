package app.message;

/** Hands string messages to its receiver until released. */
public abstract class MessageDispatcher {
    /** Set once the dispatcher is released; later messages are dropped by their senders. */
    public volatile boolean released;

    protected abstract void onMessage(String message);

    public static void dispatch(MessageDispatcher dispatcher, String message) {
        dispatcher.onMessage(message);
    }
}
