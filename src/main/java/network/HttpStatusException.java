package network;

/** An HTTP answer whose status is not 200, with that status and its message. */
public class HttpStatusException extends Exception {
    public final int code;

    public HttpStatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
