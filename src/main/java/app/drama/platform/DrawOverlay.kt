/*
 * Builds a column of three text views, anchored to the bottom of a drama feed page, and fills it
 * from the feed's parameter map, once at construction and again on each update call. Each field is
 * read by trying several candidate keys in order, with a fallback value.
 */
package app.drama.platform

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MapFieldReader
import app.utils.dp2px

/**
 * Title, episode and description over one drama of the vertical feed, raised by the inset the
 * Flutter side keeps for its own bar.
 */
class DrawOverlay(context: Context, params: Map<String, Any>?, overlayBottomInsetDp: Int) : FrameLayout(context) {
    val title = TextView(context)
    val episode = TextView(context)
    val desc = TextView(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        title.setTextColor(Color.WHITE)
        title.typeface = Typeface.DEFAULT_BOLD
        title.textSize = 18f
        episode.setTextColor(Color.rgb(255, 177, 31))
        desc.setTextColor(Color.LTGRAY)
        desc.maxLines = 2
        column.addView(title)
        column.addView(episode)
        column.addView(desc)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the bottom margin adds the
        // inset to 16 dp, so an inset of 50 gives 66 dp.
        addView(column, LayoutParams(-1, -2, Gravity.BOTTOM or Gravity.START).apply {
            leftMargin = context.dp2px(16)
            rightMargin = context.dp2px(61)
            bottomMargin = context.dp2px(16 + overlayBottomInsetDp)
        })
        // Runs after the views are added, so the first page's values show at once.
        update(params)
    }

    fun update(params: Map<String, Any>?) {
        title.text = MapFieldReader.getString("短剧", params, listOf("title", "name", "dramaTitle"))
        // 1 and 0 are the fallbacks when no index or total key is found.
        val index = MapFieldReader.getInt(1, listOf("index", "episode", "episodeIndex"), params)
        val total = MapFieldReader.getInt(0, listOf("total", "episodeCount", "totalEpisode"), params)
        // Without a positive total only the episode is shown, e.g. index 3 and total 0 give 第3集,
        // while total 12 gives 第3集 · 全12集.
        episode.text = if (total > 0) "第${index}集 · 全${total}集" else "第${index}集"
        desc.text = MapFieldReader.getString("", params, listOf("desc", "description", "dramaDesc"))
    }
}
