package c5;

import android.util.Log;

/** Ad-download error log. */
public final class DownloadErrorLog {
    public static void log(boolean report, Exception error, String message) {
        Log.e("AdDownload", message, error);
    }
}
