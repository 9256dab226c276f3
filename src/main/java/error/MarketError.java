package error;

/** A failed id lookup: its reason, or the exception it came from. */
public final class MarketError extends Exception {
    public MarketError(String message) {
        super(message);
    }

    public MarketError(Throwable cause) {
        super(cause);
    }
}
