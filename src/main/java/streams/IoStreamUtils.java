package streams;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import download.ModelHolder;

/** The downloader's ad events: each is logged and kept, in order ({event, tag, ad_id, params}). */
public final class IoStreamUtils {
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private IoStreamUtils() {
    }

    public static void sendEvent(Object tag, String event, JSONObject params, ModelHolder holder) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("tag", tag == null ? "embeded_ad" : tag.toString());
            record.put("ad_id", holder == null ? 0L : holder.id);
            record.put("params", params);
        } catch (JSONException ignored) {
        }
        events.add(record);
        Log.i("DownloadEvent", record.toString());
    }
}
