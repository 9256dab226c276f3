package holders;

import app.download.PauseCallback;

import model.DownloadTask;

/** The pending APK-size prompt (kind 11): the task asked about and the pause to run if the user pauses. */
public final class TaskHolder {
    public final DownloadTask task;
    public final PauseCallback callback;
    public final int kind;
    public final boolean flag;

    public TaskHolder(DownloadTask task, PauseCallback callback, int kind, boolean flag) {
        this.task = task;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }
}
