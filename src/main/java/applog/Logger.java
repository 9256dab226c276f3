package applog;

/** The app-log SDK's logger. */
public interface Logger {
    void log(int level, Throwable error, String message, Object... args);
}
