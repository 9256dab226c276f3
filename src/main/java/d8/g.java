package d8;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

/** Ad-download event reporting. */
public final class g {
    /** Reports event with its params (for the ad model) to the app log. */
    public static void H(String event, JSONObject params, Object model) {
        AppLog.onEventV3(event, params);
    }
}
