package ads.bridge;

import java.util.concurrent.Callable;

public final class RewardLlsidCallable implements Callable {

    public final RewardAdHolder ad;

    public RewardLlsidCallable(final RewardAdHolder ad) {
        this.ad = ad;
    }

    @Override
    public Object call() {
        // Returns the llsid from the reward ad's media extras as a string. It is null when there
        // is no ad, no such key, or reading the extras throws.
        final RewardAdHolder ad = this.ad;
        try {
            Object o = null;
            if (ad.rewardAd != null) {
                // A null extras map throws here and is caught, so the result is null.
                final Object value = ad.rewardAd.getMediaExtraInfo().get("llsid");
                if (value != null) {
                    o = value.toString();
                }
                return o;
            }
        }
        catch (Throwable t) {
            // extra info is optional; fall back to null
        }
        return null;
    }
}
