package resolver;

import app.download.PauseCallback;

import com.ss.android.socialbase.downloader.e.dl;

import model.DownloadTask;

/** The check of the completed-download pause rule: a download that already has all its bytes is not paused. */
public final class FullyReceivedCheck {
    private FullyReceivedCheck() {
    }

    /**
     * True (handled, nothing paused) when the record shows every byte received; false declines, so
     * the next rule or the real pause runs. Without a record it declines.
     */
    public static boolean handlePause(DownloadTask task, dl info, int index, PauseCallback callback, boolean force, Object extra) {
        if (info == null) {
            return false;
        }
        long total = info.s();
        return total > 0 && info.sf() >= total;
    }
}
