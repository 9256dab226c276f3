// Stand-in for the APM SDK monitor (called members only): each call is kept as one JSON record, in order.
package com.bytedance.framwork.core.apm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKMonitor {
    public final String aid;
    public final List<JSONObject> records = new ArrayList<>();

    public SDKMonitor(String aid) {
        this.aid = aid;
    }

    public synchronized void monitorCommonLogInternal(String logType, JSONObject log, long time) {
        JSONObject record = new JSONObject();
        put(record, "entry", "common_log");
        put(record, "log_type", logType);
        put(record, "log", log);
        put(record, "time", time);
        records.add(record);
    }

    /** A service metric record (mode 0 of the caller): start and end time, service, category, metric, status, extra. */
    public synchronized void a(long startTime, long endTime, String serviceName, String category, String metricName, int status, JSONObject extra) {
        records.add(metricRecord("a", startTime, endTime, serviceName, category, metricName, status, extra));
    }

    /** The same record sent through the other entry (any other mode of the caller). */
    public synchronized void b(long startTime, long endTime, String serviceName, String category, String metricName, int status, JSONObject extra) {
        records.add(metricRecord("b", startTime, endTime, serviceName, category, metricName, status, extra));
    }

    /** A service record: name, status, duration and the four JSON groups. */
    public synchronized void monitorService(String serviceName, int status, long duration, JSONObject category, JSONObject metric, JSONObject extraLog, JSONObject extraValues) {
        JSONObject record = new JSONObject();
        put(record, "entry", "service");
        put(record, "service", serviceName);
        put(record, "status", status);
        put(record, "duration", duration);
        put(record, "category", category);
        put(record, "metric", metric);
        put(record, "extra_log", extraLog);
        put(record, "extra_values", extraValues);
        records.add(record);
    }

    /** A network SLA record with the same fields as an API call record. */
    public synchronized void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        records.add(apiRecord("sla", duration, sendTime, url, ip, traceCode, status, extra));
    }

    private static JSONObject apiRecord(String entry, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject record = new JSONObject();
        put(record, "entry", entry);
        put(record, "duration", duration);
        put(record, "timestamp", sendTime);
        put(record, "uri", url);
        put(record, "ip", ip);
        put(record, "trace_code", traceCode);
        put(record, "status", status);
        put(record, "extra", extra);
        return record;
    }

    private static JSONObject metricRecord(String entry, long startTime, long endTime, String serviceName, String category, String metricName, int status, JSONObject extra) {
        JSONObject record = new JSONObject();
        put(record, "entry", entry);
        put(record, "start_time", startTime);
        put(record, "end_time", endTime);
        put(record, "service", serviceName);
        put(record, "category", category);
        put(record, "metric", metricName);
        put(record, "status", status);
        put(record, "extra", extra);
        return record;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
