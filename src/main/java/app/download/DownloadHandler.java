package app.download;

import com.ss.android.socialbase.downloader.e.dl;

/** Runs a download once it may start. */
public interface DownloadHandler {
    void handle(dl info);
}
