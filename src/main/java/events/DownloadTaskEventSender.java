/*
 * Builds one JSON event and hands it to AppLog.onEventV3. The caller's params are nested under a
 * params key, while the task's fields sit at the top level.
 */
package events;

import android.util.Log;

import com.bytedance.applog.AppLog;

import model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an ad-download event to the app log: the given fields plus the download's id, key and URL. */
public final class DownloadTaskEventSender {
    private static final String TAG = "DownloadEvent";

    private DownloadTaskEventSender() {
    }

    public static void sendEvent(String name, JSONObject params, DownloadTask task) {
        JSONObject event = new JSONObject();
        try {
            if (params != null) {
                event.put("params", params);
            }
            // A null task sends the event with no download fields, and putOpt skips a null key or
            // URL instead of storing it.
            if (task != null) {
                event.put("download_id", task.downloadId);
                event.putOpt("task_key", task.taskKey);
                event.putOpt("download_url", task.downloadUrl);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the event still goes out with whatever was put
            // before it.
            Log.w(TAG, e);
        }
        AppLog.onEventV3(name, event);
    }
}
