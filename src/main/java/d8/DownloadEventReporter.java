package d8;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

/** Ad-download event reporting. */
public final class DownloadEventReporter {
    /** Reports event with its params (for the ad model) to the app log. */
    public static void report(String event, JSONObject params, Object model) {
        AppLog.onEventV3(event, params);
    }
}
