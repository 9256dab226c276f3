package app.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON of the app-log SDK's metrics events. */
public final class EventHelper {
    /** The keys every metrics event carries. */
    public static final List<String> metricsKeys =
            Collections.unmodifiableList(Arrays.asList("metrics_category", "metrics_name"));

    private EventHelper() {
    }

    public static List<String> getMetricsKeys() {
        return metricsKeys;
    }

    /** {metrics_category, metrics_name, metrics_type, metrics_version, metrics_tags} plus the event's params. */
    public static JSONObject buildMetricsJson(Event event) {
        JSONObject json = new JSONObject();
        try {
            json.put("metrics_category", event.getCategory());
            json.put("metrics_name", event.getName());
            json.put("metrics_type", event.getType());
            json.put("metrics_version", event.getVersion());
            if (!event.getTags().isEmpty()) {
                json.put("metrics_tags", new JSONArray(event.getTags()));
            }
            event.fillParams(json);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** {metrics_category, metrics_name, metrics_value, metrics_priority} plus the event's params. */
    public static JSONObject buildMetricsJson(MetricsEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("metrics_category", event.getCategory());
            json.put("metrics_name", event.getName());
            json.put("metrics_value", event.getValue());
            json.put("metrics_priority", event.getPriority());
            event.fillParams(json);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
