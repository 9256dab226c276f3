/*
 * Creates one DramaDrawPlatformView for each Flutter platform view request. The creation args are
 * decoded by the standard message codec and passed on as a string-keyed map, or as null when they
 * are not a map.
 */
package app.drama.platform

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class DramaDrawViewFactory(
    var activity: FragmentActivity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return DramaDrawPlatformView(
            context = context,
            activity = activity,
            viewId = viewId,
            params = args as? Map<String, Any?>
        )
    }
}
