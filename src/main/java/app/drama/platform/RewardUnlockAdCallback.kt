/*
 * Links an interstitial ad's lifecycle to the SDK's custom-ad unlock callback while keeping
 * InsertAdTracker's reporting. On impression it calls onShow with the show id, or with the ad unit
 * id when the show id is blank. The shared rewardGranted flag lets only the first failure or close
 * reach unlockCallback.
 */
package app.drama.platform

import app.ads.InsertAdTracker
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import java.util.concurrent.atomic.AtomicBoolean

class RewardUnlockAdCallback(
    val adUnitId: String,
    private val unlockCallback: IDJXDramaUnlockListener.CustomAdCallback,
    private val rewardGranted: AtomicBoolean,
    private val drama: DJXDrama,
    dramaIdMap: Map<String, String>
) : InsertAdTracker(adUnitId, "insert-4", dramaIdMap) {

    override fun onImpression(preEcpm: String, adFrom: String, showId: String) {
        super.onImpression(preEcpm, adFrom, showId)
        val sid = showId.ifBlank { adUnitId }
        unlockCallback.onShow(sid)
    }

    override fun onAdFailed(loadFailed: Boolean) {
        reportFail()
        // If failure comes first, onError is sent and any later close returns early.
        if (rewardGranted.compareAndSet(false, true)) {
            unlockCallback.onError()
        }
    }

    override fun onAdClosed() {
        reportClose()
        // The first close grants the reward. A close after a failure, or a second close, only
        // reports.
        if (!rewardGranted.compareAndSet(false, true)) {
            return
        }
        val rewardParams = mapOf(
            "dramaId" to drama.id,
            "placeId" to "insert-4",
            "adUnitId" to adUnitId
        )
        val rewardAdResult = DJXRewardAdResult(true, rewardParams)
        unlockCallback.onRewardVerify(rewardAdResult)
    }
}
