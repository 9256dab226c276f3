/*
 * Builds a full-size overlay that shows a drama's title with a chevron, an episode badge beside a
 * description, and a rounded episode-selection bar, stacked at the bottom-start. Text and numbers
 * come from the optional data map through firstStringValue and firstIntValue, which try a list of
 * keys in order and then fall back to a default. Sizes go through dpToPx. The one-argument
 * constructor only adds an inner FrameLayout as adContainer, and loadAd hands that container, a
 * FeedAdRequest and an AdViewCallback to AdLoader.loadNativeAd.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.common.AppInfo
import app.settings.AdConfig
import app.webview.ClickDispatcher
import com.elroro.flutter_base.drama.DramaPlayerActivity

class DramaOverlayView : FrameLayout {
    /**
     * Typed as KeyEvent.Callback because it holds either the inner FrameLayout or the
     * DramaPlayerActivity, and both implement that interface; code using it casts it back to View
     * or FrameLayout.
     */
    lateinit var adContainer: KeyEvent.Callback
        private set
    /**
     * Set only by the three-argument constructor; it stays null after the one-argument one.
     */
    var dramaData: Any? = null

    constructor(context: Context) : super(context, null, 0) {
        adContainer = FrameLayout(context)
        // Width and height of -1 mean MATCH_PARENT, so the inner container covers the whole
        // overlay.
        addView(adContainer as View, -1, -1)
    }

    constructor(context: Context, activity: DramaPlayerActivity, dramaData: Map<String, Any?>?) : super(
        context
    ) {
        this.adContainer = activity
        this.dramaData = dramaData
        layoutParams = LayoutParams(-1, -1)
        // Kept non-clickable so the overlay itself does not consume touches outside the selection
        // bar.
        isClickable = false

        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        val containerParams = LayoutParams(-1, -2, Gravity.START or Gravity.BOTTOM)
        containerParams.leftMargin = dpToPx(context, 24)
        containerParams.rightMargin = dpToPx(context, 61)
        containerParams.bottomMargin = dpToPx(context, 30)
        container.layoutParams = containerParams

        val titleRow = LinearLayout(context)
        titleRow.orientation = LinearLayout.HORIZONTAL
        titleRow.gravity = Gravity.CENTER_VERTICAL
        val title = TextView(context)
        // The first key with a non-blank value wins; e.g. {title: "  ", name: "A"} gives "A", and
        // when no key is usable the literal default is shown.
        title.text = firstStringValue("短剧", dramaData, listOf("title", "name", "dramaTitle"))
        title.maxWidth =
            context.resources.displayMetrics.widthPixels - dpToPx(context, 112)
        title.setTextColor(Color.WHITE)
        title.textSize = 22f
        title.typeface = Typeface.DEFAULT_BOLD
        title.maxLines = 1
        title.ellipsize = TextUtils.TruncateAt.END
        title.includeFontPadding = false
        title.layoutParams = LinearLayout.LayoutParams(-2, -2)
        titleRow.addView(title)

        val chevron = TextView(context)
        chevron.text = "›"
        chevron.setTextColor(Color.WHITE)
        chevron.textSize = 26f
        chevron.typeface = Typeface.DEFAULT_BOLD
        chevron.includeFontPadding = false
        val chevronParams = LinearLayout.LayoutParams(-2, -2)
        chevronParams.leftMargin = dpToPx(context, 6)
        chevron.layoutParams = chevronParams
        titleRow.addView(chevron)
        container.addView(titleRow)

        val descRow = LinearLayout(context)
        descRow.orientation = LinearLayout.HORIZONTAL
        descRow.gravity = Gravity.TOP
        val descRowParams = LinearLayout.LayoutParams(-1, -2)
        descRowParams.topMargin = dpToPx(context, 8)
        descRow.layoutParams = descRowParams

        val episode = TextView(context)
        // Only numeric values count, so an index of 2.0 shows 2 while a string "2" is skipped;
        // when none is found the badge shows episode 1.
        episode.text =
            "第" + firstIntValue(1, listOf("index", "episode", "episodeIndex"), dramaData) + "集"
        episode.setTextColor(Color.WHITE)
        episode.textSize = 11f
        episode.typeface = Typeface.DEFAULT_BOLD
        episode.includeFontPadding = false
        episode.setPadding(
            dpToPx(context, 7),
            dpToPx(context, 5),
            dpToPx(context, 7),
            dpToPx(context, 5)
        )
        val episodeBg = GradientDrawable()
        episodeBg.cornerRadius = dpToPx(context, 6).toFloat()
        // Alpha 51 of 255 gives 20% white, a translucent badge fill.
        episodeBg.setColor(Color.argb(51, 255, 255, 255))
        episode.background = episodeBg
        descRow.addView(episode)

        val desc = TextView(context)
        desc.text = firstStringValue("", dramaData, listOf("desc", "description", "dramaDesc"))
        desc.setTextColor(Color.argb(224, 255, 255, 255))
        desc.textSize = 13f
        desc.maxLines = 2
        desc.ellipsize = TextUtils.TruncateAt.END
        desc.includeFontPadding = false
        // Zero width with weight 1 lets the description take whatever row width the badge leaves.
        val descParams = LinearLayout.LayoutParams(0, -2, 1f)
        descParams.leftMargin = dpToPx(context, 8)
        desc.layoutParams = descParams
        descRow.addView(desc)
        container.addView(descRow)

        val selectRow = LinearLayout(context)
        selectRow.orientation = LinearLayout.HORIZONTAL
        selectRow.gravity = Gravity.CENTER_VERTICAL
        selectRow.setPadding(dpToPx(context, 26), 0, dpToPx(context, 16), 0)
        val selectBg = GradientDrawable()
        // A 24dp radius on a 48dp-tall bar gives fully rounded ends.
        selectBg.cornerRadius = dpToPx(context, 24).toFloat()
        selectBg.setColor(Color.argb(128, 47, 60, 69))
        selectBg.setStroke(dpToPx(context, 1), Color.argb(92, 150, 172, 186))
        selectRow.background = selectBg
        val selectRowParams = LinearLayout.LayoutParams(-1, dpToPx(context, 48))
        selectRowParams.topMargin = dpToPx(context, 28)
        selectRow.layoutParams = selectRowParams
        // The whole bar is the click target; taps go to a ClickDispatcher built with this view and
        // 5.
        selectRow.setOnClickListener(ClickDispatcher(this, 5))

        val select = TextView(context)
        select.text = "选集"
        select.setTextColor(Color.WHITE)
        select.textSize = 15f
        select.typeface = Typeface.DEFAULT_BOLD
        select.includeFontPadding = false
        selectRow.addView(select)

        val separator = TextView(context)
        separator.text = "|"
        separator.setTextColor(Color.argb(210, 255, 255, 255))
        separator.textSize = 15f
        separator.includeFontPadding = false
        val separatorParams = LinearLayout.LayoutParams(-2, -2)
        separatorParams.leftMargin = dpToPx(context, 8)
        separator.layoutParams = separatorParams
        selectRow.addView(separator)

        val total = TextView(context)
        val totalCount =
            firstIntValue(0, listOf("total", "episodeCount", "totalEpisode"), dramaData)
        // A missing or non-positive count drops the number; e.g. 80 gives "全80集".
        total.text = if (totalCount > 0) "全" + totalCount + "集" else "全集"
        total.setTextColor(Color.WHITE)
        total.textSize = 15f
        total.typeface = Typeface.DEFAULT_BOLD
        total.includeFontPadding = false
        // Weight 1 takes the leftover width and pushes the arrow to the bar's end.
        val totalParams = LinearLayout.LayoutParams(0, -2, 1f)
        totalParams.leftMargin = dpToPx(context, 8)
        total.layoutParams = totalParams
        selectRow.addView(total)

        val arrow = TextView(context)
        arrow.text = "›"
        arrow.setTextColor(Color.WHITE)
        arrow.textSize = 24f
        arrow.typeface = Typeface.DEFAULT_BOLD
        arrow.includeFontPadding = false
        selectRow.addView(arrow)
        container.addView(selectRow)

        addView(container)
    }

    /**
     * Width and height are logged as they are at call time, which is 0 before the first layout
     * pass. FeedAdRequest carries this view and the callbacks, and it later passes true or false
     * to completeCallback.
     */
    fun loadAd(
        activity: Activity,
        adUnitId: String,
        placeId: String,
        placeData: Map<String?, Any?>,
        onCancel: (() -> Unit)?,
        completeCallback: (Boolean) -> Unit,
        onProgress: ((Float, Float) -> Unit)?
    ) {
        AppInfo.log(" 信息流广告模板： " + width + "  " + height)
        val viewClickEnabled = AdConfig.userToken

        AdLoader.loadNativeAd(
            viewClickEnabled,
            activity,
            adUnitId,
            adContainer as FrameLayout,
            FeedAdRequest(
                adUnitId,
                placeId,
                placeData,
                this,
                onCancel,
                onProgress,
                completeCallback
            ),
            AdViewCallback(this, 0)
        )
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 6dp at density 2.75 is
        // 16.5 + 0.5 = 17.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Takes the first key whose value is a Number, even 0; e.g. {total: 0, episodeCount: 12} gives
     * 0, so the bar shows no count.
     */
    private fun firstIntValue(defaultValue: Int, keys: List<String>, data: Map<String, Any?>?): Int {
        if (data == null) return defaultValue
        for (key in keys) {
            val value = data[key] as? Number
            if (value != null) return value.toInt()
        }
        return defaultValue
    }

    /**
     * Any non-null value is turned into text and trimmed, and blank results are skipped. The
     * argument order differs from firstIntValue, with data before keys.
     */
    private fun firstStringValue(
        defaultValue: String,
        data: Map<String, Any?>?,
        keys: List<String>
    ): String {
        if (data == null) return defaultValue
        for (key in keys) {
            val value = data[key]
            if (value == null) continue
            val text = value.toString().trim()
            if (text.isNotEmpty()) return text
        }
        return defaultValue
    }
}
