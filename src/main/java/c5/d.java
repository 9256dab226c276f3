package c5;

import android.util.Log;

/** Ad-download error log. */
public final class d {
    public static void x(boolean report, Exception error, String message) {
        Log.e("AdDownload", message, error);
    }
}
