package async;

/**
 * A flush/retry callback of the app-log uploader. ResultHandler (kind 0) is one: it keeps its
 * payload's hash and hands each call on to the next callback of its chain.
 */
public interface FlushRetryCallback {
    void onFlush();

    void onRetry(int i);
}
