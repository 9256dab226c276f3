package app.download.task;

import java.util.concurrent.atomic.AtomicBoolean;

/** A tracked install of an ad's app: whether the install flag is up, and whether the market check ran. */
public final class InstallTask {
    public final long id;
    public final AtomicBoolean installFlag = new AtomicBoolean();
    public boolean marketChecked;
    public boolean completed;

    public InstallTask(long id) {
        this.id = id;
    }
}
