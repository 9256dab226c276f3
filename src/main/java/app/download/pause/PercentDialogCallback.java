/*
 * Button handler for the percent pause prompt, holding the percent and byte counts captured when
 * the prompt was built. Either button clears PauseOptimiseReporter.percentCallback and reports its
 * action. Only cancel then pauses the task through the callback; confirm makes no pause call.
 */
package app.download.pause;

import app.download.PauseCallback;

import dialog.ConfirmCallback;

import model.DownloadTask;

public final class PercentDialogCallback implements ConfirmCallback {
    public final PauseOptimiseReporter download;
    public final int percent;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadTask task;
    public final PauseCallback callback;

    public PercentDialogCallback(PauseOptimiseReporter download, int percent, int currentBytes, int totalBytes, DownloadTask task, PauseCallback callback) {
        this.download = download;
        this.percent = percent;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        PauseOptimiseReporter.percentCallback = null;
        PauseOptimiseReporter.reportPercentCancel(this.download, this.percent, this.currentBytes, this.totalBytes, this.task, "cancel");
        this.callback.pause(this.task);
    }

    @Override
    public final void confirm() {
        PauseOptimiseReporter.percentCallback = null;
        PauseOptimiseReporter.reportPercentCancel(this.download, this.percent, this.currentBytes, this.totalBytes, this.task, "confirm");
    }
}
