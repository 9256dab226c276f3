package jsbridge

import android.net.Uri

/**
 * Asks the OAuth page for a new sso hash: loads [authParam] (the authorize URL) again with
 * [params] added to its query.
 */
class SsoHashRequestTask(
    private val webView: OauthWebView,
    private val params: HashMap<String, String>,
    private val authParam: String,
) : Runnable {
    override fun run() {
        val builder = Uri.parse(authParam).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        val url = builder.build().toString()
        webView.post { webView.loadUrl(url) }
    }
}
