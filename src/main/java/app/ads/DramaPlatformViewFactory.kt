/*
 * Flutter platform-view factory that builds one NativeAdPlatformView per view id, passing along
 * the held activity and messenger.
 */
package app.ads

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class DramaPlatformViewFactory(
    var activity: Activity,
    private val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Creation arguments that are not a Map become null through the safe cast instead of
        // throwing.
        return NativeAdPlatformView(context, activity, messenger, viewId, args as? Map<String, Any>)
    }
}
