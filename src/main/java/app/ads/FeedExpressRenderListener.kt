/*
 * Handles render and display events of a template-rendered feed ad. A successful render puts the
 * ad's view into the container and reports its width and height through onProgress. A failed
 * render reports failure with false, where load errors pass true. Display events are forwarded to
 * the request.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import app.common.AppInfo
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class FeedExpressRenderListener(
    val container: ViewGroup,
    val ad: TTFeedAd,
    val request: FeedAdRequest
) : MediationExpressRenderListener {

    override fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean) {
        AppInfo.log(" 信息流 onRenderSuccess $width $height")
        container.removeAllViews()
        // The ad view is first detached from any current parent, since Android throws when adding
        // a view that already has one.
        ad.adView?.let { adView ->
            if (adView.parent is ViewGroup) (adView.parent as ViewGroup).removeView(adView)
        }
        container.addView(ad.adView)
        request.onProgress?.invoke(width, height)
    }

    override fun onRenderFail(view: View, msg: String?, code: Int) {
        AppInfo.log(" 信息流 onRenderFail $code $msg ")
        request.onAdFailed(false)
    }

    override fun onAdShow() {
        request.onAdComplete(
            ad.mediationManager.showEcpm?.ecpm ?: "", ad.mediationManager.showEcpm?.sdkName
                ?: "", ad.mediationManager.showEcpm?.slotId ?: ""
        )
    }

    /**
     * A click is reported through reportClick.
     */
    override fun onAdClick() = request.reportClick()
}
