package async;

/**
 * A flush/retry callback of the app-log uploader. It declares no members: its users call onFlush
 * and onRetry on the concrete class (ResultHandler).
 */
public interface Callback2 {
}
