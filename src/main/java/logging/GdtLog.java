package logging;

import android.util.Log;

/** Log lines of the GDT adapter. */
public final class GdtLog {
    private GdtLog() {
    }

    public static void info(String message) {
        Log.i("GdtAdapter", message);
    }
}
