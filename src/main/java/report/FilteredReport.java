package report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report being built: put sets a field of the report (json), putString adds a filter
 * string, and finish moves the filters into the report under "filters".
 */
public class FilteredReport {
    public final JSONObject json;
    private final JSONObject filters = new JSONObject();

    public FilteredReport(JSONObject json) {
        this.json = json;
    }

    public FilteredReport put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public FilteredReport putString(String key, String value) {
        try {
            filters.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public FilteredReport finish() {
        return put("filters", filters);
    }
}
