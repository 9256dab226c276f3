/*
 * Corrects an ad overlay's layout height once it has been measured. When run, it reads the real
 * pixel height and, if that height is positive and differs from the truncated SDK height, installs
 * new layout params that use the measured height.
 */
package app.drama.platform

import android.widget.LinearLayout
import app.ads.DramaOverlayView
import app.common.AppInfo
import app.utils.dp2px
import com.elroro.flutter_base.drama.DramaPlayerActivity

class AdHeightAdjuster(
    private val adContainer: DramaOverlayView,
    private val sdkAdHeight: Float,
    private val activity: DramaPlayerActivity,
) : Runnable {
    override fun run() {
        val actualHeight = adContainer.height

        // 记录到日志
        AppInfo.log("信息流广告实际测量高度: $actualHeight px, 子视图数量: ${adContainer.childCount}")

        // 如果高度有效且与 SDK 返回的高度不同，则更新
        if (actualHeight > 0 && actualHeight != sdkAdHeight.toInt()) {
            AppInfo.log("使用实际测量高度: $actualHeight px 替代 SDK 返回的 ${sdkAdHeight.toInt()} px")

            // New params replace the old ones, so the 8 dp and 14 dp margins are set again here.
            // For example, an SDK height of 250.9f truncates to 250: a measured height of 250
            // keeps the current params, while 262 installs these.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                actualHeight
            ).apply {
                topMargin = activity.dp2px(8)
                bottomMargin = activity.dp2px(14)
            }

            adContainer.layoutParams = params
            adContainer.requestLayout()
        }
    }
}
