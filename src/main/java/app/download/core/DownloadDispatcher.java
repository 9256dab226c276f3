package app.download.core;

import android.os.Handler;
import android.os.Looper;

import app.download.DownloadHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download handlers by key, and the main-thread handler of the download code. */
public final class DownloadDispatcher {
    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Map<String, DownloadHandler> handlers = new ConcurrentHashMap<>();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    /** null when key is null or unknown. */
    public DownloadHandler findHandler(String key) {
        return key == null ? null : handlers.get(key);
    }
}
