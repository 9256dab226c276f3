package adn;

import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

/**
 * A GDT reward video loaded for the mediation as a custom network: callback is the mediation's
 * load callback, ad what it shows; the ad's listener gets the ad's events.
 */
public final class FeedLoadCallback {
    /** The loaded ad as the mediation gets it: the GDT ad and the listener the mediation set on it. */
    public static final class Ad {
        public final RewardVideoAD gdtAd;
        public Function<SparseArray<Object>, Object> listener;

        public Ad(RewardVideoAD gdtAd) {
            this.gdtAd = gdtAd;
        }
    }

    public Function<SparseArray<Object>, Object> callback;
    public RewardVideoAD rewardVideoAD;
    public Ad ad;

    /** Makes ad anew from the current GDT ad, keeping the listener already set on the old one. */
    public void refresh() {
        Function<SparseArray<Object>, Object> listener = ad != null ? ad.listener : null;
        ad = rewardVideoAD != null ? new Ad(rewardVideoAD) : null;
        if (ad != null) ad.listener = listener;
    }
}
