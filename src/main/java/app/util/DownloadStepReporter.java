package app.util;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the result of a download step (type) of an ad to the app log ("download_step_result"): install, download. */
public final class DownloadStepReporter {
    private DownloadStepReporter() {
    }

    public static void reportResult(long appId, boolean success, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("ad_id", appId).put("type", type).put("success", success);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("download_step_result", params);
    }

    public static void reportSuccess(long appId, int type) {
        reportResult(appId, true, type);
    }
}
