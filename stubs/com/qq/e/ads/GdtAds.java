// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): main-thread posting, load checks and request ids shared by the ads.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class GdtAds {
    public static final int ERROR_NO_POS_ID = 4001;
    public static final long PLAY_MS = 1000;
    private static final AtomicInteger requests = new AtomicInteger();

    private GdtAds() {
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The error a load for this placement id gets, or null. */
    public static AdError check(String posId) {
        return posId == null || posId.isEmpty() ? new AdError(ERROR_NO_POS_ID, "placement id is empty") : null;
    }

    /** Extra info of one loaded ad: a request id made from the placement id and a running count. */
    public static Map<String, Object> extraInfo(String posId) {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + "-" + requests.incrementAndGet());
        return info;
    }
}
