package app.callback;

import android.content.Context;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The downloader's registry of download records, found by task key or by download URL. */
public final class DownloadRecordRegistry {
    private static volatile DownloadRecordRegistry instance;
    private final Map<String, dl> byKey = new ConcurrentHashMap<>();
    private final Map<String, dl> byUrl = new ConcurrentHashMap<>();

    private DownloadRecordRegistry() {
    }

    /** The one registry; the context is not needed to find records. */
    public static DownloadRecordRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadRecordRegistry.class) {
                if (instance == null) {
                    instance = new DownloadRecordRegistry();
                }
            }
        }
        return instance;
    }

    /** Records a download under its task key and URL (either may be null). */
    public void put(String key, String url, dl info) {
        if (key != null) byKey.put(key, info);
        if (url != null) byUrl.put(url, info);
    }

    public dl findByKey(String key) {
        return key == null ? null : byKey.get(key);
    }

    public dl findByUrl(String url) {
        return url == null ? null : byUrl.get(url);
    }
}
