package app.ads

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.privacy.AdLoadCallback

/**
 * Loads the splash ad again: kind 0 after the SDK was not ready, kind 1 after the container had no
 * size yet.
 */
class SplashLoadRetry(
    private val userId: String,
    private val activity: AppCompatActivity,
    private val adUnitId: String,
    private val viewGroup: FrameLayout,
    private val onLoaded: AdLoadCallback,
    private val onFail: AdLoadCallback,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        AdLoader.loadSplashAd(userId, activity, adUnitId, viewGroup, onLoaded, onFail)
    }
}
