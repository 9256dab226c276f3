package app.webview

import android.view.View
import app.ads.DramaOverlayView
import com.elroro.flutter_base.drama.DramaPlayerActivity

/**
 * kind 1 runs the privacy agree action, kind 2 the reject action, kind 5 opens the episode sheet
 * of the player that holds the overlay.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            5 -> ((target as DramaOverlayView).adContainer as DramaPlayerActivity).showEpisodeSheet()
            else -> (target as () -> Any?)()
        }
    }
}
