/*
 * Receives the result of a feed ad load. An error or an empty list reports failure with true. A
 * non-empty list reports a fill and hands on only its first ad, which gets a dislike listener. If
 * the ad is express, it also gets a render listener and is rendered.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import app.common.AppInfo
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedLoadListener(
    val request: FeedAdRequest,
    val adCallback: (TTFeedAd) -> Unit,
    val activity: Activity,
    val container: ViewGroup
) : TTAdNative.FeedAdListener {

    override fun onError(code: Int, msg: String?) {
        AppInfo.log(" 信息流 onError $code $msg ")
        request.onAdFailed(true)
    }

    override fun onFeedAdLoad(adList: MutableList<TTFeedAd>) {
        if (adList.isNotEmpty()) {
            request.reportFill()

            val ad = adList[0]

            adCallback.invoke(ad)
            ad.setDislikeCallback(activity, FeedDislikeListener(container, ad, request))

            // Only express (template-rendered) feed ads are supported
            if (ad.mediationManager.isExpress) {
                // The listener is set before render() so that render results reach it.
                ad.setExpressRenderListener(FeedExpressRenderListener(container, ad, request))
                ad.render()
            }
        } else {
            request.onAdFailed(true)
        }
    }
}
