package app.download.event;

import android.util.Log;

/** Reports a download error of an ad by code (11: no handler to start the download). */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(int code, long appId) {
        Log.w("EventReporter", "download error " + code + " for ad " + appId);
    }
}
