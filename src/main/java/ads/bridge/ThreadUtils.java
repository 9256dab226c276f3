/*
 * Holds one lazily created single-thread executor shared by submitTask and executeTask, a
 * main-looper Handler for posting work to the UI thread, and a sampled preference write.
 */
package ads.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared executors and main-looper dispatch. */
public abstract class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Random random = new Random();

    /**
     * Created on first use under the class lock; with one core thread and an unbounded queue,
     * tasks run one at a time in submission order.
     */
    public static volatile ThreadPoolExecutor executor;

    public static synchronized Future submitTask(Callable task) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        return executor.submit(task);
    }

    /** Stores the value in about 5% of calls. */
    public static void recordTestValue(Context context, String value) {
        // nextInt(100) gives 0 to 99, so only draws 0 through 4 pass, which is five in a hundred.
        if (context == null || random.nextInt(100) >= 5) return;
        try {
            // apply() writes asynchronously, and each stored value replaces the last one under
            // key "ks".
            context.getSharedPreferences("cb_test", Context.MODE_PRIVATE).edit().putString("ks", value).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static synchronized void executeTask(Runnable task) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.execute(task);
    }

    public static void postToMain(Runnable task) {
        // The task always runs later on the main thread and never inline, even when this is called
        // from the main thread.
        mainHandler.post(task);
    }
}
