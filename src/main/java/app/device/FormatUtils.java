package app.device;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats of the crash and lifecycle logs. */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** A new date format "yyyy-MM-dd HH:mm:ss.SSS" (a new one each call: SimpleDateFormat is not thread-safe). */
    public static DateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /** A new builder starting with text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
