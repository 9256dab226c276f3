package app.webview

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps http and https links in the WebView and hands other schemes to the system.
 */
class H5WebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme == "http" || url.scheme == "https") return false
        runCatching { view.context.startActivity(Intent(Intent.ACTION_VIEW, url)) }
        return true
    }
}
