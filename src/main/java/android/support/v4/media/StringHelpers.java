package android.support.v4.media;

/** Shared string helpers. */
public final class StringHelpers {
    /** Appends value, then suffix, to builder and answers the whole text. */
    public static String appendBoth(Object value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** prefix followed by value. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** The three strings joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix, value, then suffix. */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The element fromEnd places from the end of list (1 is the last). */
    public static Object fromEnd(java.util.List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
