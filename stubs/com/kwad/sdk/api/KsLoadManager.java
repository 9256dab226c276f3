// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): loads answer on the main thread with ads made from the scene (position id, count, size); position id 0 or less fails through onError.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public class KsLoadManager {
    /** Error code for a request without a valid position id. */
    public static final int ERROR_INVALID_POS_ID = 40003;

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String msg);
        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private interface Maker<T> {
        T make(KsScene scene, int index, long llsid);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /** Each load gets the next request id (the ads' llsid). */
    private final AtomicLong requests = new AtomicLong();

    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, KsFeedAd::new, listener::onFeedAdLoad);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener::onError, KsNativeAd::new, listener::onNativeAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener::onError, KsDrawAd::new, listener::onDrawAdLoad);
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        load(scene, listener::onError, KsBannerAd::new, ads -> listener.onBannerAdLoad(ads.get(0)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener::onError, KsInterstitialAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener::onError, KsRewardVideoAd::new, listener::onRewardVideoAdLoad);
    }

    private <T> void load(KsScene scene, ErrorSink error, Maker<T> maker, Consumer<List<T>> done) {
        long llsid = requests.incrementAndGet();
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                error.onError(ERROR_INVALID_POS_ID, "invalid posId " + scene.posId);
                return;
            }
            // Unlike the real SDK, which requests ads from its servers and can answer no fill,
            // this builds the ads locally, so any position id above 0 always succeeds.
            List<T> ads = new ArrayList<>();
            int count = Math.max(1, scene.adNum);
            for (int i = 0; i < count; i++) ads.add(maker.make(scene, i, llsid));
            done.accept(ads);
        });
    }
}
