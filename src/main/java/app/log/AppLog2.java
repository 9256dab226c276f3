package app.log;

import android.util.Log;

/** The GDT adapter's debug log. */
public final class AppLog2 {
    private AppLog2() {
    }

    public static void log(String message) {
        Log.d("GdtAdapter", message);
    }
}
