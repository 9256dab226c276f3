package tracing;

import android.os.SystemClock;
import android.util.Log;

import java.net.URL;

/** Debug log of the ad and app-log code, and the HTTP report to a monitor. */
public final class AdDebugLog {
    private static final String TAG = "AppLog2";

    /** Receives one finished HTTP request: its URL, time taken, status and message. */
    public interface HttpMonitor {
        void onHttp(String url, long durationMs, int code, String message);
    }

    private AdDebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** startElapsed is SystemClock.elapsedRealtime() when the request began; a null monitor only logs. */
    public static void reportHttp(HttpMonitor monitor, URL url, long startElapsed, int code, String message) {
        long duration = SystemClock.elapsedRealtime() - startElapsed;
        log("http " + url + " " + code + " " + message + " " + duration + "ms");
        if (monitor != null) {
            monitor.onHttp(String.valueOf(url), duration, code, message);
        }
    }
}
