package app.download.handler;

import app.download.DownloadHandler;

import com.ss.android.socialbase.downloader.e.dl;

/** Starts a download: hands the download info to its handler. */
public final class DownloadStarter {
    private DownloadStarter() {
    }

    public static void start(dl info, DownloadHandler handler) {
        if (handler != null) {
            handler.handle(info);
        }
    }
}
