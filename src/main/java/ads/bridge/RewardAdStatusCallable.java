package ads.bridge;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.concurrent.Callable;

public final class RewardAdStatusCallable implements Callable {

    public final RewardAdHolder ad;

    public RewardAdStatusCallable(final RewardAdHolder ad) {
        this.ad = ad;
    }

    @Override
    public Object call() {
        final KsRewardVideoAd c = this.ad.rewardAd;
        boolean b = false;
        if (c == null || !c.isAdEnable()) {
            b = true;
        }
        // Returns 4 when no ad is held or it is no longer enabled, otherwise 2.
        return b ? 4 : 2;
    }
}
