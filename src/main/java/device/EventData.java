package device;

import org.json.JSONObject;

/** An app-log event about to be saved: its name and its properties (null until one is set). */
public class EventData {
    public final String event;
    public JSONObject properties;

    public EventData(String event, JSONObject properties) {
        this.event = event;
        this.properties = properties;
    }
}
