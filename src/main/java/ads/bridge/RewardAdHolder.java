package ads.bridge;

import com.kwad.sdk.api.KsRewardVideoAd;

/** Holds a loaded Kuaishou reward video ad for its status and llsid readers. */
public final class RewardAdHolder {
    public KsRewardVideoAd rewardAd;
}
