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
}
