/*
 * Deletion handler for the APK-size pause prompt. On delete it clears
 * PauseOptimiseReporter.dialogHolder and reports an apk_size_cancel event with action "delete" and
 * the byte counts captured at creation. It then passes the delete on to the wrapped callback.
 */
package app.download.pause;

import app.download.DownloadDeleteCallback;

import dialog.DeleteCallback;

import model.DownloadTask;

public final class ApkSizeDeleteCallback implements DeleteCallback {
    public final PauseOptimiseReporter download;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadTask task;
    public final DownloadDeleteCallback callback;

    public ApkSizeDeleteCallback(PauseOptimiseReporter download, int currentBytes, int totalBytes, DownloadTask task, DownloadDeleteCallback callback) {
        this.download = download;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void delete() {
        PauseOptimiseReporter.dialogHolder = null;
        PauseOptimiseReporter.reportApkSizeCancel(this.download, this.currentBytes, this.totalBytes, this.task, "delete");
        this.callback.delete();
    }
}
