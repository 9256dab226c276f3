package app.device;

import org.json.JSONObject;

/** An AppLog event: the app it belongs to, its local id, and its own JSON. */
public abstract class BaseEvent {
    public String appId;
    public long localId;

    public abstract JSONObject buildJson();
}
