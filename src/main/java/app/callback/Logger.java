package app.callback;

import android.util.Log;

/** The downloader's debug log. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }
}
