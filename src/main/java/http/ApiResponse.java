package http;

/** An HTTP response (a copy of retrofit2.Response): the raw OkHttp response and the converted body. */
public final class ApiResponse {
    public final okhttp3.Response raw;
    public final Object body;

    public ApiResponse(okhttp3.Response raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
