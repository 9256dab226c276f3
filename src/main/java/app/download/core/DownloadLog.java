package app.download.core;

import android.util.Log;

/** The download code's error log. */
public final class DownloadLog {
    private DownloadLog() {
    }

    public static void error(String message) {
        Log.e("DownloadLog", message);
    }
}
