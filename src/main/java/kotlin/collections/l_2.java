package kotlin.collections;

/** Process-wide statics. */
public final class l_2 {
    private static final java.util.concurrent.ExecutorService BACKGROUND = java.util.concurrent.Executors.newCachedThreadPool();

    /** The OAID provider MarketInitializer chose for this device; null until the first choice. */
    public static e4.a_2 k;

    /** Logs an info line of the crash SDK. */
    public static void i(String message) {
        android.util.Log.i("npth", message);
    }

    /** Runs task on a background thread. */
    public static void f(Runnable task) {
        BACKGROUND.execute(task);
    }
}
