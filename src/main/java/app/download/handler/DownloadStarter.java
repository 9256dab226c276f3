package app.download.handler;

import app.download.DownloadHandler;

import com.ss.android.socialbase.downloader.e.dl;

/** Starts a confirmed download: its handler starts it as a user-started download, without a toast. */
public final class DownloadStarter {
    public static void start(dl info, DownloadHandler handler) {
        if (handler != null) {
            handler.startDownload(true, false);
        }
    }
}
