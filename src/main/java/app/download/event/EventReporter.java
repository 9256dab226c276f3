package app.download.event;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a download error of an ad by code (11: no handler to start the download) to the app log ("download_error"). */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(int code, long appId) {
        JSONObject params = new JSONObject();
        try {
            params.put("error_code", code).put("ad_id", appId);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("download_error", params);
    }
}
