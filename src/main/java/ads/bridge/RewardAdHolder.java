package ads.bridge;

import com.kwad.sdk.api.KsRewardVideoAd;

/** Holds a loaded Kuaishou reward video ad for its status and llsid readers, and shows it. */
public final class RewardAdHolder {
    public KsRewardVideoAd rewardAd;

    /** Shows the ad in activity while it is still usable; otherwise nothing happens. */
    public void show(android.app.Activity activity) {
        if (rewardAd != null && rewardAd.isAdEnable()) {
            rewardAd.showRewardVideoAd(activity, null);
        }
    }
}
