package app.ads

import android.app.Activity
import android.view.ViewGroup

/**
 * Loads the feed ad again: kind 0 after the SDK was not ready, kind 1 after the container had no
 * width yet.
 */
class FeedLoadRetry(
    private val userId: String,
    private val activity: Activity,
    private val adUnitId: String,
    private val viewGroup: ViewGroup,
    private val nativeAdListener: FeedAdRequest,
    private val onAdLoaded: AdViewCallback,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        AdLoader.loadNativeAd(userId, activity, adUnitId, viewGroup, nativeAdListener, onAdLoaded)
    }
}
