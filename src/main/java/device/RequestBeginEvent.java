/*
 * A fixed snapshot of one app-log request taken just before its body is written; its requestId,
 * which RequestEndEvent also carries, ties the begin and end of one request together.
 */
package device;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/** Sent as "do_request_begin" when an app-log request is about to be written. */
public class RequestBeginEvent {
    public final HttpRequestHolder holder;
    public final HttpURLConnection connection;
    public final String requestId;
    public final String url;
    public final JSONObject body;
    /** 0 GET, 1 POST. */
    public final byte method;
    /**
     * Set by the caller; subtract it from RequestEndEvent.endTime only when both come from the
     * same clock.
     */
    public final long startTime;

    public RequestBeginEvent(HttpRequestHolder holder, HttpURLConnection connection, String requestId, String url,
                             JSONObject body, byte method, long startTime) {
        this.holder = holder;
        this.connection = connection;
        this.requestId = requestId;
        this.url = url;
        this.body = body;
        this.method = method;
        this.startTime = startTime;
    }
}
