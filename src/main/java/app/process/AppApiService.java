package app.process;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** Process helpers of the npth init: the current process name and the main-thread handler. */
public final class AppApiService {
    private static volatile Handler mainHandler;

    private AppApiService() {
    }

    public static String currentProcessName() {
        return Application.getProcessName();
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (AppApiService.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
