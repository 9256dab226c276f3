package app.device;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON helpers. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Copies every key of from (may be null) into to. */
    public static void merge(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
