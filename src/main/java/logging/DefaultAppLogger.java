package logging;

import android.util.Log;

/** The app-log SDK's default logger: lines to the Android log, "{}" replaced by the arguments in order. */
public final class DefaultAppLogger {
    private static final DefaultAppLogger INSTANCE = new DefaultAppLogger();

    public static Object get() {
        return INSTANCE;
    }

    public void log(int level, Object tags, String message, Object... args) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            text.append(message, from, at).append(arg);
            from = at + 2;
        }
        text.append(message.substring(from));
        Log.println(level <= 1 ? Log.DEBUG : Log.INFO, "AppLog", (tags == null ? "" : tags + " ") + text);
    }

    public void error(Object tags, String message, Throwable error) {
        Log.e("AppLog", (tags == null ? "" : tags + " ") + message, error);
    }
}
