/*
 * A shared singleton that writes to the Android log. Each tag is built by joining the given tags
 * with "|", and "AppLogger" is used when no tags are given.
 */
package logging;

import android.util.Log;

import java.util.List;

/** The device-info logger: messages go to the Android log under the tags given (joined). */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger get() {
        return INSTANCE;
    }

    public void log(int level, List<String> tags, String message) {
        // A level of 0 or below logs at DEBUG and anything higher logs at INFO. For example, level
        // 3 with tags [a, b] prints at INFO under "a|b".
        Log.println(level <= 0 ? Log.DEBUG : Log.INFO, tag(tags), message);
    }

    public void logTaggedError(List<String> tags, String message, Throwable error) {
        Log.e(tag(tags), message, error);
    }

    public void logError(int level, Throwable error, String message) {
        Log.e("AppLogger", message, error);
    }

    private static String tag(List<String> tags) {
        // A null list and an empty list both give the default tag.
        return tags == null || tags.isEmpty() ? "AppLogger" : String.join("|", tags);
    }
}
