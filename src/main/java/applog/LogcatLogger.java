package applog;

import android.util.Log;

/** The app-log logger in use: lines to the Android log, "{}" replaced by the arguments in order. */
public class LogcatLogger implements Logger {
    private static final LogcatLogger INSTANCE = new LogcatLogger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(int level, Throwable error, String message, Object... args) {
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
        Log.println(level <= 1 ? Log.WARN : Log.INFO, "AppLog", text + (error == null ? "" : "\n" + Log.getStackTraceString(error)));
    }

    public void error(Object tags, String message, Throwable error) {
        Log.e("AppLog", (tags == null ? "" : tags + " ") + message, error);
    }
}
