package jsbridge

/** Runs a handler's page action on the web view's thread: kind 0 reloads, others go back. */
class JsHandlerTask(private val handler: JsHandler, private val kind: Int) : Runnable {
    override fun run() {
        val webView = handler.webView
        webView.post {
            if (kind == 0) webView.reload() else if (webView.canGoBack()) webView.goBack() else webView.exit()
        }
    }
}
