package app.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per code, the hash of the last flushed payload (d) and the time of that flush (e). */
public final class l_2 {
    public static final Map<Integer, Integer> d = new ConcurrentHashMap<>();
    public static final Map<Integer, Long> e = new ConcurrentHashMap<>();

    private l_2() {
    }
}
