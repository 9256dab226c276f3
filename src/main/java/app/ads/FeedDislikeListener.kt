/*
 * Handles a user dismissing a feed ad through its dislike dialog by tearing down everything tied
 * to that ad.
 */
package app.ads

import android.view.ViewGroup
import app.common.AppInfo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedDislikeListener(
    val container: ViewGroup,
    val ad: TTFeedAd,
    val request: FeedAdRequest
) : TTAdDislike.DislikeInteractionCallback {

    override fun onShow() {}
    override fun onSelected(position: Int, value: String?,enforce: Boolean) {
        AppInfo.log("信息流 dislikeCallback onSelected $position $value $enforce")
        // The view is cleared before onCancel runs, so the cancel callback already finds no view
        // on the request.
        request.view = null
        request.onCancel?.invoke()
        container.removeAllViews()
        ad.destroy()
    }
    override fun onCancel() {}
}
