package app.tasks

import android.app.Activity
import app.ads.AdLoader
import app.ads.InsertAdTracker
import app.flutter.bridge.RewardVideoAd

/**
 * Loads again once the SDK may be ready: kind 4 an interstitial, kind 5 a reward video.
 */
class AdLoadRetry(
    private val userId: String,
    private val activity: Activity,
    private val adUnitId: String,
    private val listener: InsertAdTracker,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> AdLoader.loadInterstitialAd(userId, activity, adUnitId, listener)
            else -> AdLoader.loadRewardVideoAd2(userId, activity, adUnitId, listener as RewardVideoAd)
        }
    }
}
