package report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report being built: put sets a field of the report (json), putString adds a filter
 * string, and finish moves the filters into the report under "filters".
 */
public class ReportFilterUtils {
    public final JSONObject json;
    private final JSONObject filters = new JSONObject();

    public ReportFilterUtils(JSONObject json) {
        this.json = json;
    }

    public ReportFilterUtils put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public ReportFilterUtils putString(String key, String value) {
        try {
            filters.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public ReportFilterUtils finish() {
        return put("filters", filters);
    }
}
