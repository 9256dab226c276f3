/*
 * Starts a rewarded video. A load error reports failure with true. A successful load reports a
 * fill, attaches a RewardInteractionListener and shows the ad at once without waiting for caching.
 * Both cache callbacks do nothing.
 */
package app.ads

import android.app.Activity
import app.common.AppInfo
import app.flutter.bridge.RewardVideoAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardLoadListener(
    val rewardVideoAd: RewardVideoAd,
    val activity: Activity
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, msg: String?) {
        AppInfo.log(" 激励视频 onError $code $msg ")
        rewardVideoAd.onAdFailed(true)
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd) = Unit
    override fun onRewardVideoCached() {}
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        rewardVideoAd.reportFill()
        ad.setRewardAdInteractionListener(RewardInteractionListener(rewardVideoAd, ad))
        ad.showRewardVideoAd(activity)
    }
}
