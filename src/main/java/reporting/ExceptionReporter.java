package reporting;

import android.util.Log;

import crashdata.CrashReportBuilder;

/** Reports a caught exception with its crash report (here: to the log). */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Object error, CrashReportBuilder report) {
        report.put("exception", error instanceof Throwable ? Log.getStackTraceString((Throwable) error) : String.valueOf(error));
        Log.e("ExceptionReporter", report.json.toString());
    }
}
