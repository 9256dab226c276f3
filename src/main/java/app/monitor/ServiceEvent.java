/*
 * Mutable holder for one service event: its name, status, duration and four JSON sections, all set
 * directly by callers.
 */
package app.monitor;

import org.json.JSONObject;

/** A cached APM service event. */
public final class ServiceEvent {
    public String serviceName;
    public int status;
    public long duration;
    public JSONObject category;
    public JSONObject metric;
    public JSONObject extraLog;
    public JSONObject extraValues;
}
