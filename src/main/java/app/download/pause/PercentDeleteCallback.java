/*
 * Deletion handler for the percent pause prompt. It clears PauseOptimiseReporter.percentCallback
 * and reports a download_percent_cancel event with action "delete" and the percent and byte counts
 * captured at creation. It then forwards the delete to the wrapped callback.
 */
package app.download.pause;

import app.download.DownloadDeleteCallback;

import dialog.DeleteCallback;

import model.DownloadTask;

public final class PercentDeleteCallback implements DeleteCallback {
    public final PauseOptimiseReporter download;
    public final int percent;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadTask task;
    public final DownloadDeleteCallback callback;

    public PercentDeleteCallback(PauseOptimiseReporter download, int percent, int currentBytes, int totalBytes, DownloadTask task, DownloadDeleteCallback callback) {
        this.download = download;
        this.percent = percent;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void delete() {
        PauseOptimiseReporter.percentCallback = null;
        PauseOptimiseReporter.reportPercentCancel(this.download, this.percent, this.currentBytes, this.totalBytes, this.task, "delete");
        this.callback.delete();
    }
}
