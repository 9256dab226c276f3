package app.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.e;

/**
 * The download controller of one ad (the k_2 handler of its item): starts its download in the
 * downloader and goes on with the install or download after a check (recorded).
 */
public class DownloadHandler extends k_2 {
    public Boolean installContinued;
    public Boolean downloadContinued;

    public DownloadHandler(Context context, long id, Object model) {
        super(context, id, model);
    }

    public void startDownload(boolean byUser, boolean showToast) {
        e.g(n(this)).start((int) m);
    }

    public void continueInstall(boolean ok) {
        installContinued = ok;
    }

    public void continueDownload(boolean ok) {
        downloadContinued = ok;
    }
}
