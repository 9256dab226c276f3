package logging;

import android.util.Log;

/** Log lines of the GDT adapter. */
public final class AppLog2 {
    private AppLog2() {
    }

    public static void info(String message) {
        Log.i("GdtAdapter", message);
    }
}
