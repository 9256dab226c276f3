package app.device;

import org.json.JSONObject;

/** An AppLog event: an app launch, with its parameters. */
public class LaunchEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
