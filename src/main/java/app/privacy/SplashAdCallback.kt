/*
 * Listens to one shown splash ad at a given slot. Show and click events only log. A close clears
 * shownIndex, destroys the ad and asks the activity to show the next slot.
 */
package app.privacy

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.elroro.flutter_base.SplashActivity
import app.common.AppInfo

class SplashAdCallback(
    private val placeId: String,
    private val index: Int,
    private val activity: SplashActivity,
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
        // index is zero-based, so index + 1 serves both as the one-based number in the log and as
        // the next slot to show.
        val closedIndex = index + 1
        AppInfo.log("启动页开屏广告关闭 placeId=$placeId code=$closeType index=$closedIndex/${activity.adCount}")
        activity.shownIndex = null
        csjSplashAd.mediationManager?.destroy()
        activity.showAd(closedIndex)
    }

    override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
        AppInfo.log("启动页开屏广告展示 placeId=$placeId index=${index + 1}/${activity.adCount}")
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
        AppInfo.log("启动页开屏广告点击 placeId=$placeId index=${index + 1}/${activity.adCount}")
    }
}
