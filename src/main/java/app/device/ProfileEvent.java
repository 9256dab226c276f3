package app.device;

import org.json.JSONObject;

/** An AppLog event: a user-profile update, with its parameters. */
public class ProfileEvent extends BaseEvent {
    public final JSONObject params = new JSONObject();

    @Override
    public JSONObject buildJson() {
        return params;
    }
}
