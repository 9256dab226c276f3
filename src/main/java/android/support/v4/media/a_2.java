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

    /** The three strings joined. */
    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix, value, then suffix. */
    public static String d(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The element fromEnd places from the end of list (1 is the last). */
    public static Object b(java.util.List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
