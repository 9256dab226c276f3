package app.download;

import model.DownloadTask;

/** Carries out the real pause of an ad download once no pause-optimise rule has taken it. */
public interface PauseCallback {
    void pause(DownloadTask task);
}
