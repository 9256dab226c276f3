/*
 * Holds one shared, thread-safe map from aid to its MonitorConfig, and nothing else.
 */
package app.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK-monitor configs by aid. */
public final class MonitorRegistry {
    public static final Map<String, MonitorConfig> configs = new ConcurrentHashMap<>();

    private MonitorRegistry() {
    }
}
