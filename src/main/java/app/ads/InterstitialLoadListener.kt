/*
 * Drives a full-screen interstitial from load to display. A load error reports failure with true,
 * and a load reports a fill. Once the cached ad arrives, it gets an interaction listener and is
 * shown on the activity. The no-argument cached callback does nothing.
 */
package app.ads

import android.app.Activity
import app.common.AppInfo
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class InterstitialLoadListener(
    val adTracker: InsertAdTracker,
    val activity: Activity
) : TTAdNative.FullScreenVideoAdListener {

    override fun onError(code: Int, msg: String?) {
        AppInfo.log("插屏广告 onError $code $msg")
        adTracker.onAdFailed(true)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        adTracker.reportFill()
    }

    override fun onFullScreenVideoCached() {}

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        ad.setFullScreenVideoAdInteractionListener(InterstitialInteractionListener(adTracker, ad))
        ad.showFullScreenVideoAd(activity)
    }
}
