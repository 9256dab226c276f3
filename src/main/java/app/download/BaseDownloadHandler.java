package app.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.e;

/**
 * The download handler of one ad item, as far as the MIUI market path uses it: the download id,
 * its runtime config (holding the ad model), and the two fallbacks taken when the market jump fails:
 * both start the download in the downloader.
 */
public class BaseDownloadHandler {
    /** The download id. */
    public final long downloadId;
    public final RuntimeConfig runtimeConfig;
    private final Context context;
    /** The fallback last taken: 1 = button click, 2 = item click; 0 = none. */
    public int fallback;
    public boolean fallbackForced;

    public BaseDownloadHandler(Context context, long id, Object model) {
        this.context = context;
        this.downloadId = id;
        this.runtimeConfig = new RuntimeConfig(model);
    }

    public static Context contextOf(BaseDownloadHandler handler) {
        return handler.context;
    }

    /** Falls back to the download button's own click. */
    public void fallbackToButtonClick(boolean force) {
        take(1, force);
    }

    /** Falls back to the item's own click. */
    public void fallbackToItemClick(boolean force) {
        take(2, force);
    }

    private void take(int mode, boolean force) {
        fallback = mode;
        fallbackForced = force;
        e.g(context).start((int) downloadId);
    }

    public static final class RuntimeConfig {
        /** The ad model the download belongs to. */
        public final Object model;

        public RuntimeConfig(Object model) {
            this.model = model;
        }
    }
}
