package app.trace;

import android.util.Log;

/** The AppLog's error log. */
public final class Logger {
    private Logger() {
    }

    public static void error(String message, Exception error) {
        Log.e("AppLog", message, error);
    }
}
