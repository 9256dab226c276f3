package n3;

/** System property reads (android.os.SystemProperties is hidden, so it is reached by reflection). */
public final class SystemProps {
    /** The property's value, or def when it is unset or cannot be read. */
    public static String get(String key, String def) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Throwable t) {
            return def;
        }
    }
}
