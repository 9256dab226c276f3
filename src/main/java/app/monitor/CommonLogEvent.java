package app.monitor;

import org.json.JSONObject;

/** A cached APM common-log event. */
public final class CommonLogEvent {
    public String logType;
    public JSONObject payload;
    /** The event's time, passed on with it. */
    public long extra;
}
