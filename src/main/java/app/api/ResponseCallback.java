package app.api;

/** Answer of an HTTP post: the response text, or the failure to retry on. */
public interface ResponseCallback {
    void onResponse(String text);

    void retryUpload(Throwable throwable);
}
