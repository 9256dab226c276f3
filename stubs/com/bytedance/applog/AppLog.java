// Stand-in for the app-log SDK (its services are not rebuilt): the event entry the project's code hands its events to; it keeps each event it is given, in order.
package com.bytedance.applog;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {
    /** Each event given, as {"event": name, "params": a copy of params as given}. */
    public static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();

    private AppLog() {
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject kept = new JSONObject();
        try {
            kept.put("event", event);
            kept.putOpt("params", params == null ? null : new JSONObject(params.toString()));
        } catch (Exception ignored) {
        }
        EVENTS.add(kept);
    }
}
