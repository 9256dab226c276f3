package crash;

import com.apm.insight.CrashType;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** Tells the listeners that a crash report of a kind was uploaded. */
public final class CrashEvents {
    public static final List<BiConsumer<CrashType, JSONObject>> listeners = new CopyOnWriteArrayList<>();

    private CrashEvents() {
    }

    public static void onUploaded(CrashType type, JSONObject report) {
        for (BiConsumer<CrashType, JSONObject> listener : listeners) {
            listener.accept(type, report);
        }
    }
}
