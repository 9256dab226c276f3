package app.callback;

import android.os.Handler;
import android.os.Looper;

/** Holds the download code's main-thread handler. */
public final class WrapsUtils {
    private static final WrapsUtils INSTANCE = new WrapsUtils();

    public final Handler handler = new Handler(Looper.getMainLooper());

    private WrapsUtils() {
    }

    public static WrapsUtils getInstance() {
        return INSTANCE;
    }
}
