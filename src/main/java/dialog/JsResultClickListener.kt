package dialog

import android.content.DialogInterface
import android.webkit.JsResult

/** The ok button of a page's alert: confirms it. */
class JsResultClickListener(private val result: JsResult, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        result.confirm()
    }
}
