package app.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per code, the hash of the last flushed payload and the time of that flush. */
public final class FlushHistory {
    public static final Map<Integer, Integer> payloadHashes = new ConcurrentHashMap<>();
    public static final Map<Integer, Long> flushTimes = new ConcurrentHashMap<>();

    private FlushHistory() {
    }
}
