package logs;

import android.util.Log;

/** Debug log of the SDK settings code; a fatal error is logged at ERROR, others at WARN. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void error(boolean fatal, Throwable error, String message) {
        Log.println(fatal ? Log.ERROR : Log.WARN, "DebugLog", message + "\n" + Log.getStackTraceString(error));
    }
}
