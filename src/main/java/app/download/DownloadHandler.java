package app.download;

import android.content.Context;
import android.util.Log;

/**
 * The download controller of one ad (the k_2 handler of its item): starts its download and goes on
 * with the install or download after a check. Each step is recorded and logged.
 */
public class DownloadHandler extends k_2 {
    public boolean started;
    public boolean startedByUser;
    public Boolean installContinued;
    public Boolean downloadContinued;

    public DownloadHandler(Context context, long id, Object model) {
        super(context, id, model);
    }

    public void startDownload(boolean byUser, boolean showToast) {
        started = true;
        startedByUser = byUser;
        Log.i("DownloadHandler", "start download " + m + " byUser=" + byUser + " toast=" + showToast);
    }

    public void continueInstall(boolean ok) {
        installContinued = ok;
    }

    public void continueDownload(boolean ok) {
        downloadContinued = ok;
    }
}
