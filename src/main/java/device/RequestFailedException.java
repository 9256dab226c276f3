package device;

/** An app-log request that got no answer, with a status standing for why (408 for a timeout). */
public class RequestFailedException extends Exception {
    public final int code;

    public RequestFailedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
