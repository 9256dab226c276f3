/*
 * Runs the SDK's episode unlock flow with ads. unlockFlowStart confirms an ad-based unlock
 * covering the drama's lock count, with a minimum of 1. showCustomAd finds the ad unit for the
 * insert-4 placement and loads an interstitial, whose RewardUnlockAdCallback reports show, reward
 * or error back to the SDK. unlockFlowEnd ignores the outcome.
 */
package app.drama.platform

import app.ads.AdLoader
import app.settings.AdConfig
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType
import com.elroro.flutter_base.drama.DramaPlayerActivity
import java.util.concurrent.atomic.AtomicBoolean

class DramaUnlockListener(private val activity: DramaPlayerActivity) : IDJXDramaUnlockListener {

    override fun showCustomAd(drama: DJXDrama, unlockCallback: IDJXDramaUnlockListener.CustomAdCallback) {
        val adUnitId = AdConfig.groMoreConfig?.adUnitConfig?.get("insert-4").orEmpty()
        // With no configured unit, including missing config, which orEmpty turns into an empty
        // string, the reward is granted at once with a reason entry. The episode therefore unlocks
        // without an ad.
        if (adUnitId.isBlank()) {
            val rewardParams = mapOf(
                "dramaId" to drama.id,
                "placeId" to "insert-4",
                "adUnitId" to adUnitId,
                "reason" to "reward ad unit is empty"
            )
            unlockCallback.onRewardVerify(DJXRewardAdResult(true, rewardParams))
            return
        }

        // This flag is shared with the ad callback as a one-time guard, so only one of failure or
        // close reports to unlockCallback.
        val requestStatus = AtomicBoolean(false)
        val uid = AdConfig.userToken
        val dramaIdMap = mapOf("dramaId" to drama.id.toString())
        val adCallback = RewardUnlockAdCallback(
            adUnitId = adUnitId,
            unlockCallback = unlockCallback,
            rewardGranted = requestStatus,
            drama = drama,
            dramaIdMap = dramaIdMap
        )
        AdLoader.loadInterstitialAd(uid, activity, adUnitId, adCallback)
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        unlockCallback: IDJXDramaUnlockListener.UnlockCallback,
        params: Map<String, Any>?
    ) {
        val lockSet = drama.lockSet
        unlockCallback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id,
                if (lockSet <= 0) 1 else lockSet,
                DJXDramaUnlockMethod.METHOD_AD,
                false,
                "",
                false,
                DJXUnlockModeType.UNLOCKTYPE_DEFAULT
            )
        )
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        map: Map<String, Any>?
    ) = Unit
}
