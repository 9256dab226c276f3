package app.applink;

import ad.adapter.AdTaskRunnable;
import app.callback.MultiHandler;
import app.device.ActionRunnable;
import app.model.DownloadRecord;
import bridge.LinkBridge;
import deeplink.DelayedLinkCheck;

/**
 * A later app-link check for one download: when run with checks left, the delayed check of its
 * link (ActionRunnable type 16). The kind-7 handler holds the task that made it, whose target is
 * the ad's listener.
 */
public final class AppLinkCheckTask implements Runnable {
    public final DownloadRecord record;
    public final DelayedLinkCheck check;

    public AppLinkCheckTask(DownloadRecord record, long startTime, MultiHandler handler) {
        this.record = record;
        this.check = new DelayedLinkCheck(record, startTime, new DelayedLinkCheck.Source(new LinkBridge(((AdTaskRunnable) handler.target).target)));
    }

    @Override
    public void run() {
        if (AppLinkChecker.useCheck(record)) {
            new ActionRunnable(check, 16).run();
        }
    }
}
