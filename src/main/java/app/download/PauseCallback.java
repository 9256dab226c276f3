package app.download;

import app.ad.model.AdModel;
import model.DownloadTask;

/** Carries out the real pause of an ad download once no pause-optimise rule has taken it. */
public interface PauseCallback {
    void pause(DownloadTask task);

    /** The user turned down the pause-optimise prompt for this ad (the download is paused). */
    void onCancel(AdModel info);
}
