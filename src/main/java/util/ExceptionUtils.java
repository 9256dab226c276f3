package util;

/** Exception helpers. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** Adds other to first's suppressed exceptions (not first to itself). */
    public static void attachSuppressed(Throwable first, Throwable other) {
        if (first != other) first.addSuppressed(other);
    }
}
