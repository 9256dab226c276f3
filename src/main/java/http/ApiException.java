package http;

/** An HTTP response whose status is not 2xx (a copy of retrofit2.HttpException). */
public final class ApiException extends RuntimeException {
    public final int code;
    public final ApiResponse response;

    public ApiException(ApiResponse response) {
        super("HTTP " + response.raw.code() + " " + response.raw.message());
        this.code = response.raw.code();
        this.response = response;
    }
}
