package app.applink;

import com.ss.android.socialbase.downloader.z.z_2;

import app.callback.MultiHandler;
import app.model.DownloadRecord;

/** A later app-link check for one download: when run with checks left, records the app state now. */
public final class AppLinkCheckTask implements Runnable {
    public final DownloadRecord record;
    public final long startTime;
    /** The handler made with the check (kind 7), kept with it. */
    public final MultiHandler handler;
    /** Milliseconds from startTime to the run that used a check; -1 until then. */
    public volatile long elapsed = -1;

    public AppLinkCheckTask(DownloadRecord record, long startTime, MultiHandler handler) {
        this.record = record;
        this.startTime = startTime;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AppLinkChecker.useCheck(record)) {
            record.appLinkStateChanged = z_2.z().g();
            elapsed = System.currentTimeMillis() - startTime;
        }
    }
}
