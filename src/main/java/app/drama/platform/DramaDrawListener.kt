package app.drama.platform

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

/**
 * Callbacks of the drama feed in the drama_draw_view platform view: each page gets an overlay,
 * kept on the view and refreshed as the feed plays.
 */
class DramaDrawListener(
    private val view: DramaDrawPlatformView,
    private val freeSet: Int,
    private val overlayBottomInsetDp: Int,
) : IDJXDrawListener() {
    override fun createCustomView(container: ViewGroup, params: Map<String, Any>?): View {
        val overlay = DrawOverlay(container.context, params, overlayBottomInsetDp)
        view.overlay = overlay
        return overlay
    }

    override fun onDJXPageChange(position: Int, params: Map<String, Any>?) {
        view.overlay?.update(params)
    }

    override fun onDJXVideoPlay(params: Map<String, Any>?) {
        view.overlay?.update(params)
    }
}
