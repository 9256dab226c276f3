/*
 * Preloads a splash ad for one ad unit id and reports the outcome through two callbacks. A load
 * success hands the ad to successCallback. A load failure calls failCallback with true and a
 * render failure calls it with false, so the flag separates load errors from render errors. Render
 * success does nothing.
 */
package app.ads

import app.common.AppInfo
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

class SplashPreloadListener(
    val adUnitId: String,
    val successCallback: (CSJSplashAd) -> Any?,
    val failCallback: (Boolean) -> Any?
) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
        AppInfo.log("开屏广告预加载成功 adUnitId=$adUnitId")
        successCallback(csjSplashAd)
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        AppInfo.log("开屏广告预加载失败 adUnitId=$adUnitId ${csjAdError.code} ${csjAdError.msg}")
        failCallback(true)
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {}

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
        AppInfo.log("开屏广告预渲染失败 adUnitId=$adUnitId ${csjAdError.code} ${csjAdError.msg}")
        failCallback(false)
    }
}
