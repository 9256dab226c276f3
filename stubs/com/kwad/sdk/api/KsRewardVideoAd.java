// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): a reward video ad; usable for 30 minutes after it was loaded.
package com.kwad.sdk.api;

public class KsRewardVideoAd extends BaseKSAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    KsRewardVideoAd(KsScene scene, int index, long llsid) {
        super(scene, index, llsid);
    }

    public boolean isAdEnable() {
        return System.currentTimeMillis() - loadTime < VALID_MILLIS;
    }
}
