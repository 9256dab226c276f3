package oauth;

/** The outcome of an OAuth authorization: a code (0 is success) and a message. */
public class OAuthResult {
    public int code;
    public String msg;

    public OAuthResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String message() {
        return msg;
    }
}
