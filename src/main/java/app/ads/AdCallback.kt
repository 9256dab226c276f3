/*
 * Dispatches on kind. Kind 0 takes target as a place id and extra as a NativeAdPlatformView, and
 * sends a zero ad height to Flutter when loading fails. Any other kind releases a StreamHandle
 * while holding the owner's monitor.
 */
package app.ads

import app.common.AppInfo
import app.io.StreamHandle
import app.io.StreamOwner

class AdCallback(
    val kind: Int,
    val target: Any,
    val extra: Any
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val placeId = target as String
                val nativeAdPlatformView = extra as NativeAdPlatformView
                // A true value means the load succeeded, so nothing is sent.
                if (value as Boolean) return
                AppInfo.log("信息流高度回传：加载失败 placeId=$placeId height=0")
                nativeAdPlatformView.channel.invokeMethod("onAdHeightChanged", 0f)
            }

            else -> {
                val owner = target as StreamOwner
                val handle = extra as StreamHandle
                synchronized(owner) {
                    handle.release()
                }
            }
        }
    }
}
