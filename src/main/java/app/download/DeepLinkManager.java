package app.download;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The market deep-link request of one download: failCount counts the failed tries (after three,
 * the backup host is used). It is the same counter the response callback reads as target.
 */
public final class DeepLinkManager extends DownloadTask {
    public final AtomicInteger failCount = new AtomicInteger();

    public DeepLinkManager(int kind) {
        super(kind);
        target = failCount;
    }
}
