package app.device;

import org.json.JSONObject;

/** An AppLog event: an app exit (session end), with its parameters. */
public class TerminateEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
