package app.util;

import android.util.Log;

/** Reports the result of a download step (type) of an ad: install, download. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void reportResult(long appId, boolean success, int type) {
        Log.i("DownloadResult", "ad " + appId + " step " + type + (success ? " ok" : " failed"));
    }

    public static void reportSuccess(long appId, int type) {
        reportResult(appId, true, type);
    }
}
