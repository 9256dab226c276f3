package app.device;

import org.json.JSONObject;

/** An AppLog event: a custom (v3) event, with its parameters. */
public class CustomEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
