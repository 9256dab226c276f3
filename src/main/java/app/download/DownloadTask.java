package app.download;

import android.app.Dialog;
import android.util.Log;

import app.info.MarketRequest;

/**
 * A download-side task chosen by kind. Kind 6 is a shown dialog: target is the Dialog and start()
 * shows it. Deep-link requests keep their retry counter (an AtomicInteger) in target.
 */
public class DownloadTask {
    public final int kind;
    public Object target;

    public DownloadTask(int kind) {
        this.kind = kind;
    }

    public void start() {
        if (kind == 6) {
            ((Dialog) target).show();
        }
    }

    /** Reports the status of a market deep-link request (402 out of retries, 403-405 bad answers). */
    public static void reportStatus(int status, MarketRequest request) {
        Log.w("DownloadTask", "market deeplink status " + status + " for " + request.getPackageName());
    }
}
