package app.device;

import org.json.JSONObject;

/** An AppLog event: a trace, with its parameters. */
public class TraceEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
