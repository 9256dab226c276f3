package device.oaid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.init.StringBuilderUtils;

/** Checks a stored udid list: the JSON array of slot entries DeviceMeta builds. */
public final class UdidParser {
    public static final List<String> TAGS = DeviceMeta.LOG_TAGS;

    private UdidParser() {
    }

    /** True when the list has entries and every entry is an object with a valid id. */
    public static boolean checkUdidArray(JSONArray list) {
        if (list == null || list.length() == 0) return false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry == null || !StringBuilderUtils.isValid(entry.optString("id", null))) return false;
        }
        return true;
    }
}
