package app.device;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats of the crash and lifecycle logs. */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * A new date format "yyyy-MM-dd'T'HH:mm:ss.SSS" (a new one each call: SimpleDateFormat is not
     * thread-safe). It has no space: the exit report splits the lifecycle lines on spaces.
     */
    public static DateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    }

    /** A new builder starting with text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
