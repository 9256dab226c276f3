// Stand-in for the drama content SDK (SDK internal): the ad detector's record of one ad activity.
package com.bytedance.sdk.djx.proguard3.h;

import android.os.SystemClock;

public final class a_2 {
    public static final class Ad {
        private final int adType;

        public Ad(int adType) {
            this.adType = adType;
        }

        public int getAdType() {
            return adType;
        }
    }

    private final Ad ad;
    private final long shownAt = SystemClock.elapsedRealtime();
    private long closedAt = -1;

    public a_2(Ad ad) {
        this.ad = ad;
    }

    public Ad a() {
        return ad;
    }

    /** Marks the ad closed. */
    public void b() {
        if (closedAt < 0) closedAt = SystemClock.elapsedRealtime();
    }

    /** Whether the ad was closed. */
    public boolean d() {
        return closedAt >= 0;
    }

    /** How long the ad was (or has been) shown, in ms. */
    public long h() {
        return (closedAt >= 0 ? closedAt : SystemClock.elapsedRealtime()) - shownAt;
    }
}
