package app.device;

import org.json.JSONObject;

/** An AppLog event of a named type (e.g. "page"), with its parameters. */
public class TypedEvent extends BaseEvent {
    public final String eventType;
    public final JSONObject params = new JSONObject();

    public TypedEvent(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
