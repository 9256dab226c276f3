package app.device;

import org.json.JSONObject;

/** An AppLog event: an event about an object (v3), with its parameters. */
public class ObjectEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
