package app.device;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import device.OaidInfo;

/**
 * The stored OAID model (the same record as device.OaidInfo): vcId is its request id and fetchCount
 * its query count. toJson is the form kept under the "oaid" preference; toParams the string params
 * sent with events.
 */
public class OaidModel extends OaidInfo {
    public OaidModel(String oaid, String requestId, Boolean trackLimit, Long takeMs, Long time, Integer queryTimes,
                     Long versionCode, int source) {
        super(oaid, requestId, trackLimit, takeMs, time, queryTimes, versionCode, source);
    }

    public String getVcId() {
        return requestId;
    }

    public Integer getFetchCount() {
        return queryTimes;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", oaid);
            json.put("req_id", requestId);
            json.put("is_track_limited", trackLimit);
            json.put("take_ms", takeMs);
            json.put("time", time);
            json.put("query_times", queryTimes);
            json.put("hw_id_version_code", versionCode);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The set fields of toJson as strings. */
    public Map<String, String> toParams() {
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject json = toJson();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, String.valueOf(json.opt(key)));
        }
        return params;
    }

    /** The model stored as toJson gave it; null for an empty or unreadable text. */
    public static OaidModel fromJson(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new OaidModel(json.optString("id", null), json.optString("req_id", null),
                    json.has("is_track_limited") ? json.optBoolean("is_track_limited") : null,
                    json.has("take_ms") ? json.optLong("take_ms", -1) : null,
                    json.has("time") ? json.optLong("time", -1) : null,
                    json.has("query_times") ? json.optInt("query_times", -1) : null,
                    json.has("hw_id_version_code") ? json.optLong("hw_id_version_code", -1) : null, 0);
        } catch (JSONException e) {
            return null;
        }
    }
}
