/*
 * Gathers crash-report fields into one JSONObject through chained put calls.
 */
package crashdata;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects the fields of one crash report. */
public final class CrashReportBuilder {
    public final JSONObject json = new JSONObject();

    public CrashReportBuilder put(String key, Object value) {
        try {
            // JSONObject throws here for a null key or a NaN or infinite number; that field is
            // then skipped.
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }
}
