/*
 * Makes a text span that runs the given action when tapped and draws its text orange with no
 * underline.
 */
package app.privacy

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    private val action: () -> Any?,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the default link style first, and the next two lines override it.
        super.updateDrawState(ds)
        ds.color = Color.rgb(242, 110, 10)
        ds.isUnderlineText = false
    }
}
