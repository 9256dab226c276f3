package app.download;

import android.content.Context;

import app.installer.ApkInstaller;

import com.ss.android.socialbase.downloader.downloader.e;

/**
 * The download controller of one ad (the BaseDownloadHandler of its item): starts its download in the
 * downloader and goes on with the install or download after a check.
 */
public class DownloadHandler extends BaseDownloadHandler {
    public DownloadHandler(Context context, long id, Object model) {
        super(context, id, model);
    }

    public void startDownload(boolean byUser, boolean showToast) {
        e.g(contextOf(this)).start((int) downloadId);
    }

    /** Goes on with the install: the downloaded file goes to the installer. */
    public void continueInstall(boolean ok) {
        ApkInstaller.install(contextOf(this), (int) downloadId, true);
    }

    /** Goes on with the download: the downloader resumes it. */
    public void continueDownload(boolean ok) {
        e.g(contextOf(this)).resume((int) downloadId);
    }
}
