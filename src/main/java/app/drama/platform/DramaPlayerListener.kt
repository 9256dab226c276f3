/*
 * Forwards drama player events to DramaPlayerActivity. Each event's params go through applyParams,
 * a page change also updates episodeIndex, createCustomView supplies a DramaOverlayView, and
 * closing the player finishes the activity.
 */
package app.drama.platform

import android.view.View
import android.view.ViewGroup
import app.ads.DramaOverlayView
import app.utils.readInt
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.elroro.flutter_base.drama.DramaPlayerActivity

class DramaPlayerListener(private val activity: DramaPlayerActivity) : IDJXDramaListener() {
    override fun onDJXVideoPlay(params: Map<String, Any>?) {
        DramaPlayerActivity.applyParams(activity, params)
    }

    override fun onDJXPageChange(position: Int, params: Map<String, Any>?) {
        DramaPlayerActivity.applyParams(activity, params)
        // The starting value is the zero-based position plus one, so position 0 means episode 1.
        // It is handed to readInt together with the candidate keys and the params.
        activity.episodeIndex = position.plus(1).readInt(
            listOf("index", "episode", "episodeIndex", "currentEpisode"),
            params
        )
    }

    override fun createCustomView(container: ViewGroup, params: Map<String, Any>?): View {
        DramaPlayerActivity.applyParams(activity, params)
        return DramaOverlayView(container.context, activity, params)
    }

    override fun onDJXRequestSuccess(data: List<Map<String, Any>>) {
        // Only the first item is applied, and an empty list passes null to applyParams.
        val first = data.firstOrNull()
        DramaPlayerActivity.applyParams(activity, first)
    }

    override fun onDJXClose() {
        activity.finish()
    }
}
