package jsbridge

/** A native action the page can call; [type] picks what it does. */
class JsHandler(@JvmField val type: Int, @JvmField val webView: OauthWebView)
