/*
 * Pause-optimise rule that finds the task's download record and leaves the decision, and the
 * boolean it returns, to FullyReceivedCheck.handlePause, passing false and null as its last two
 * arguments.
 */
package app.download.pause;

import android.text.TextUtils;

import app.callback.DownloadRecordRegistry;
import app.download.PauseCallback;

import com.ss.android.socialbase.downloader.e.dl;

import model.DownloadTask;

import resolver.FullyReceivedCheck;

public final class CompletedDownloadRule implements PauseOptimiseChecker {
    @Override
    public final boolean check(DownloadTask task, int index, PauseCallback callback) {
        dl downloadInfo;
        // A non-empty task key selects the lookup by key; otherwise the record is found by
        // download URL.
        if (!TextUtils.isEmpty(task.taskKey)) {
            downloadInfo = DownloadRecordRegistry.getInstance(null).findByKey(task.taskKey);
        } else {
            downloadInfo = DownloadRecordRegistry.getInstance(null).findByUrl(task.downloadUrl);
        }
        return FullyReceivedCheck.handlePause(task, downloadInfo, index, callback, false, null);
    }
}
