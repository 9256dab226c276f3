package device;

import java.net.HttpURLConnection;

/** Sent as "do_request_end" when an app-log request ends: status (-1 when none came), body or error message. */
public class RequestEndEvent {
    public final HttpRequestHolder holder;
    public final String requestId;
    public final int code;
    public final byte[] response;
    public final String message;
    public final long endTime;
    public final HttpURLConnection connection;

    public RequestEndEvent(HttpRequestHolder holder, String requestId, int code, byte[] response, String message,
                           long endTime, HttpURLConnection connection) {
        this.holder = holder;
        this.requestId = requestId;
        this.code = code;
        this.response = response;
        this.message = message;
        this.endTime = endTime;
        this.connection = connection;
    }
}
