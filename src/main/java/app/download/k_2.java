package app.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.e;

/**
 * The download handler of one ad item, as far as the MIUI market path uses it: the download id,
 * its runtime config (the ad model in b), and the two fallbacks taken when the market jump fails:
 * both start the download in the downloader.
 */
public class k_2 {
    /** The download id. */
    public final long m;
    public final RuntimeConfig b_3;
    private final Context context;
    /** The fallback last taken: 1 = button click (b), 2 = item click (g); 0 = none. */
    public int fallback;
    public boolean fallbackForced;

    public k_2(Context context, long id, Object model) {
        this.context = context;
        this.m = id;
        this.b_3 = new RuntimeConfig(model);
    }

    public static Context n(k_2 handler) {
        return handler.context;
    }

    /** Falls back to the download button's own click. */
    public void b(boolean force) {
        take(1, force);
    }

    /** Falls back to the item's own click. */
    public void g(boolean force) {
        take(2, force);
    }

    private void take(int mode, boolean force) {
        fallback = mode;
        fallbackForced = force;
        e.g(context).start((int) m);
    }

    public static final class RuntimeConfig {
        /** The ad model the download belongs to. */
        public final Object b;

        public RuntimeConfig(Object model) {
            this.b = model;
        }
    }
}
