package app.monitor;

import org.json.JSONObject;

/** A cached APM network (SLA) event. */
public final class SlaEvent {
    public long duration;
    public long sendTime;
    public String url;
    public String ip;
    public String traceCode;
    public int status;
    public JSONObject extra;
}
