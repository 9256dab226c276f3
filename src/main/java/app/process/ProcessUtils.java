package app.process;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** Process helpers of the npth init: the current process name and the main-thread handler. */
public final class ProcessUtils {
    private static volatile Handler mainHandler;

    private ProcessUtils() {
    }

    public static String currentProcessName() {
        return Application.getProcessName();
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (ProcessUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
