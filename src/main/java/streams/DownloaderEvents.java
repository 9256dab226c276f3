/*
 * Sends a downloader ad event to AppLog.onEventV3. The record holds the tag's text ("embeded_ad"
 * when the tag is null), the holder's id (0 when there is no holder) and params. A JSONException
 * leaves the record partly filled, but it is still sent.
 */
package streams;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import download.ModelHolder;

/** The downloader's ad events, sent to the app log ({tag, ad_id, params}). */
public final class DownloaderEvents {
    private DownloaderEvents() {
    }

    public static void sendEvent(Object tag, String event, JSONObject params, ModelHolder holder) {
        JSONObject record = new JSONObject();
        try {
            record.put("tag", tag == null ? "embeded_ad" : tag.toString());
            record.put("ad_id", holder == null ? 0L : holder.id);
            record.put("params", params);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3(event, record);
    }
}
