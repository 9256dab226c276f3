package app.device;

import java.util.List;

import org.json.JSONObject;

/** An app-log SDK metrics event described by getters, with a value, a priority and sampling (EventSpec). */
public interface MetricsEvent {
    String getName();

    List<String> getDefaults();

    String getCategory();

    Object getValue();

    int getPriority();

    List<Integer> getSampleIntervals();

    void fillParams(JSONObject params);

    JSONObject toJson();
}
