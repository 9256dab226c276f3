package callbacks;

import app.download.PauseCallback;
import app.download.pause.PauseOptimiseReporter;

import dialog.ConfirmCallback;

import model.DownloadTask;

/**
 * Answer handler for the APK-size prompt, the twin of PercentDialogCallback: both answers clear
 * PauseOptimiseReporter.dialogHolder and report the button; only cancel pauses the task.
 */
public final class ApkSizeDialogCallback implements ConfirmCallback {
    public final PauseOptimiseReporter download;
    public final int currentBytes;
    public final int totalBytes;
    public final DownloadTask task;
    public final PauseCallback callback;

    public ApkSizeDialogCallback(PauseOptimiseReporter download, int currentBytes, int totalBytes, DownloadTask task, PauseCallback callback) {
        this.download = download;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        PauseOptimiseReporter.dialogHolder = null;
        PauseOptimiseReporter.reportApkSizeCancel(download, currentBytes, totalBytes, task, "cancel");
        callback.pause(task);
    }

    @Override
    public void confirm() {
        PauseOptimiseReporter.dialogHolder = null;
        PauseOptimiseReporter.reportApkSizeCancel(download, currentBytes, totalBytes, task, "confirm");
    }
}
