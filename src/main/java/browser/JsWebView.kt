package browser

typealias JsWebView = jsbridge.OauthWebView
