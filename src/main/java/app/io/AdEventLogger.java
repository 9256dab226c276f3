package app.io;

import app.model.AdModel;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an ad's download event to the app log. */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    /** tag defaults to "embeded_ad"; extra, when given, is sent along. */
    public static void logEvent(String tag, String label, JSONObject extra, AdModel model) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag != null ? tag : "embeded_ad");
            event.put("label", label);
            event.put("value", model.id);
            event.put("log_extra", model.logExtra);
            event.put("ext_value", model.extra);
            event.put("extra", extra);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3(label, event);
    }
}
