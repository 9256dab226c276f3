package app.crash;

import android.util.Log;

import com.apm.insight.CrashType;

import org.json.JSONObject;

/** Reports that a crash of a kind has been sent (here: one log line with the report). */
public final class CrashReportLogger {
    private CrashReportLogger() {
    }

    public static void report(CrashType type, JSONObject report) {
        Log.i("npth", "crash reported: " + type.name() + " " + report);
    }
}
