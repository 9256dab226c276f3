package app.log;

import android.util.Log;

/** The download code's warning log; market says whether it concerns the market path. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void w(boolean market, String message) {
        Log.w("LogUtils", (market ? "[market] " : "") + message);
    }
}
