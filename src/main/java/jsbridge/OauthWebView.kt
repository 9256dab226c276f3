package jsbridge

import android.app.Activity
import android.content.Context
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.ProgressBar
import app.webview.WebViewChromeClient
import callback.AuthCallbackHolder
import core.HostCheckListener
import listener.OnSetTitleListener
import result.CallbackResult

/**
 * The web view of the OAuth page: page JS calls native handlers by name through prompt().
 */
class OauthWebView(context: Context) : WebView(context) {
    @JvmField
    var promptResult: JsPromptResult? = null

    @JvmField
    val handlers = HashMap<String, JsHandler>()

    @JvmField
    var titleListener: OnSetTitleListener? = null

    @JvmField
    var authCallback: AuthCallbackHolder? = null

    var progressBar: ProgressBar? = null

    /** The host check's listener: confirms the kept `oauth_sso_hash` prompt with the host info it made. */
    @JvmField
    val hostCheckListener = object : HostCheckListener() {
        override fun onSuccess(result: CallbackResult) {
            promptResult!!.confirm(result.data)
        }
    }

    init {
        settings.javaScriptEnabled = true
        webChromeClient = WebViewChromeClient(this, 1)
    }

    /** Registers a handler for the action [name]. */
    fun addHandler(name: String, type: Int) {
        handlers[name] = JsHandler(type, this)
    }

    /** Leaves the page: the hosting activity finishes. */
    fun exit() {
        (context as? Activity)?.finish()
    }

    /** Actions without their own handling reload the page. */
    fun runDefault() {
        reload()
    }

    companion object {
        @JvmField
        var mode = 0
    }
}
