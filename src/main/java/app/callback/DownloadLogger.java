package app.callback;

import android.util.Log;

/** The download code's log; each line says whether it concerns the MIUI market path. */
public final class DownloadLogger {
    private static final String TAG = "DownloadLogger";

    private DownloadLogger() {
    }

    public static void warn(boolean market, String message) {
        Log.w(TAG, (market ? "[market] " : "") + message);
    }

    public static void error(boolean market, Exception error, String message) {
        Log.e(TAG, (market ? "[market] " : "") + message, error);
    }
}
