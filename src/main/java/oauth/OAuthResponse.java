package oauth;

/** An OAuth result that carries the response data (a JSONObject) the server sent. */
public class OAuthResponse extends OAuthResult {
    public Object data;

    public OAuthResponse(int code, String msg, Object data) {
        super(code, msg);
        this.data = data;
    }
}
