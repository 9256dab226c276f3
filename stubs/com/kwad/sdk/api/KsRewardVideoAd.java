// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a reward video ad; usable for 30 minutes after it was loaded; showing it records the activity and config.
package com.kwad.sdk.api;

public class KsRewardVideoAd extends BaseKSAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    KsRewardVideoAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public boolean isAdEnable() {
        return System.currentTimeMillis() - loadTime < VALID_MILLIS;
    }

    /** Where it was last shown, and with what config. */
    public android.app.Activity shownIn;
    public KsVideoPlayConfig playConfig;

    public void showRewardVideoAd(android.app.Activity activity, KsVideoPlayConfig config) {
        shownIn = activity;
        playConfig = config;
        markShown();
    }
}
