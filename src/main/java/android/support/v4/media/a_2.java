package android.support.v4.media;

/** Shared string helpers. */
public final class a_2 {
    /** Appends value, then suffix, to builder and answers the whole text. */
    public static String h(Object value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** prefix followed by value. */
    public static String C(String prefix, Object value) {
        return prefix + value;
    }
}
