/*
 * Handles two kinds of results for a DramaOverlayView. Kind 0 receives a loaded TTFeedAd and swaps
 * it into the view. Any other kind receives a success flag and collapses the view to zero height
 * when the flag is false.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * 广告回调类
 * 用于统一处理广告相关的不同回调事件
 */

class AdViewCallback(
    val view: DramaOverlayView,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // 广告数据更新
                val feedAd = value as TTFeedAd
                (view.dramaData as TTFeedAd?)?.destroy()
                view.dramaData = feedAd
            }
            else -> {
                // 广告加载状态：加载失败时收起视图
                val flow = value as Boolean
                if (!flow) {
                    view.visibility = View.GONE
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0
                    ).apply {
                        topMargin = 0
                        bottomMargin = 0
                    }
                    view.layoutParams = layoutParams
                }
            }
        }
    }
}
