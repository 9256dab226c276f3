package app.init;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** Small string and event helpers of the device-id and app-log code. */
public final class StringBuilderUtils {
    /** Receivers of dispatchEvent: each gets the event name and the event object. */
    public static final List<BiConsumer<String, Object>> listeners = new CopyOnWriteArrayList<>();

    private StringBuilderUtils() {
    }

    /**
     * A usable device id: 13 to 128 characters (shorter generated ids are padded to 13), not made
     * only of '0' and '-' (an unset id such as 00000000-0000-...).
     */
    public static boolean isValid(String id) {
        if (id == null || id.length() < 13 || id.length() > 128) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-') {
                return true;
            }
        }
        return false;
    }

    /** Plain equality; two nulls match, an empty string and null do not. */
    public static boolean matches(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Hands the event to every listener in order. */
    public static void dispatchEvent(String name, Object event) {
        for (BiConsumer<String, Object> listener : listeners) {
            listener.accept(name, event);
        }
    }
}
