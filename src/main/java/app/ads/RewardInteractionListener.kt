/*
 * Tracks one rewarded video while it plays and forwards its impression, click, video error and
 * close events to the RewardVideoAd bridge. Whether a valid reward arrived is kept in
 * rewardArrived and passed to notifyClosedEarly when the ad closes. The ad's mediation resources
 * are destroyed after that.
 */
package app.ads

import android.os.Bundle
import app.common.AppInfo
import app.flutter.bridge.RewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardInteractionListener(
    val rewardVideoAd: RewardVideoAd,
    val ad: TTRewardVideoAd
) : TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Stays false unless onRewardArrived reports a valid reward, and a later invalid report sets
     * it back to false.
     */
    var rewardArrived = false
    override fun onAdShow() {
        rewardVideoAd.onImpression(
            ad.mediationManager.showEcpm?.ecpm ?: "", ad.mediationManager.showEcpm?.sdkName
                ?: "", ad.mediationManager.showEcpm?.slotId ?: ""
        )
    }

    override fun onAdVideoBarClick() = rewardVideoAd.reportClick()
    override fun onAdClose() {
        rewardVideoAd.onAdClosed()
        rewardVideoAd.notifyClosedEarly(rewardArrived)
        ad.mediationManager.destroy()
    }

    override fun onVideoComplete() = Unit
    override fun onVideoError() = rewardVideoAd.onAdFailed(false)

    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) = Unit

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        AppInfo.log(" 激励视频 onRewardArrived $isRewardValid")
        rewardArrived = isRewardValid
    }

    override fun onSkippedVideo() = Unit
}
