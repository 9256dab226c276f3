package app.monitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK-monitor settings of one aid: its report URLs per type and the retry base time in seconds. */
public class MonitorConfig {
    public final Map<String, List<String>> reportUrls = new HashMap<>();
    public int failRepeatBaseTime = 15;

    public List<String> reportUrl(String type) {
        return reportUrls.get(type);
    }

    public int reportFailRepeatBaseTime() {
        return failRepeatBaseTime;
    }
}
