/*
 * Handles WebView chrome callbacks according to mode. With mode 1, JavaScript alerts, prompts and
 * console messages are handled here, and other modes leave them to the default WebChromeClient.
 * Page progress drives a progress bar in every mode: the H5Activity's bar for mode 0, the
 * OauthWebView's otherwise.
 */
package app.webview

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import ads.bridge.WebBridgeTask
import jsbridge.OauthWebView
import com.elroro.flutter_base.web.H5Activity
import dialog.JsResultClickListener
import logging.Logger

/**
 * When mode is 1 the host is cast to OauthWebView, and when it is 0 it is cast to H5Activity.
 * onProgressChanged casts to OauthWebView for every mode other than 0. A host of any other type makes
 * these casts throw ClassCastException.
 */
class WebViewChromeClient(val host: KeyEvent.Callback, val mode: Int) :
    WebChromeClient() {

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return if (mode == 1) {
            // The dialog cannot be cancelled, so the only way out is the ok button, whose listener
            // gets the JsResult. Returning true tells the WebView the alert is being handled here.
            val builder: AlertDialog.Builder = AlertDialog.Builder((host as OauthWebView).context)
                .setTitle("JavaScript Message").setMessage(message).setPositiveButton(
                    "ok", JsResultClickListener(result, 2)
                )
            builder.setCancelable(false)
            builder.create()
            builder.show()
            true
        } else super.onJsAlert(
            view, url, message, result
        )

    }

    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        when (mode) {
            1 -> {
                // The message, line number and source are joined into one log line instead of
                // going to the default handling.
                Logger.log("$message -- From line $lineNumber of $sourceID")
            }

            else -> super.onConsoleMessage(message, lineNumber, sourceID)
        }
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        aResult: JsPromptResult
    ): Boolean {
        return if (mode == 1) {
            // The prompt is answered later. A WebBridgeTask with the message, the JsPromptResult
            // and a one-element array holding an empty string is posted to the host's queue, and
            // true makes the WebView wait for that result.
            val strow = arrayOf("")
            (host as OauthWebView).post(
                WebBridgeTask(
                    this , message, aResult, strow, 2
                )
            )
            true
        } else super.onJsPrompt(
            view, url, message, defaultValue, aResult
        )
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
        when (mode) {
            // Mode 0 reads the progress bar without a null check and hides it at 100 or more.
            0 -> {
                (host as H5Activity).progressBar.progress = progress
                (host as H5Activity).progressBar.visibility =
                    if (progress >= 100) View.GONE else View.VISIBLE
            }
            else -> {
                // When the bar is null, only the default handling runs. The bar hides at exactly
                // 100 and reappears for any other value, so a new page load shows it again.
                val progressBar = (host as OauthWebView).progressBar
                if (progressBar != null) {
                    if (progress == 100) {
                        progressBar.visibility =
                            View.GONE
                    } else {
                        if (progressBar.visibility == View.GONE)
                            progressBar.visibility = View.VISIBLE
                        progressBar.progress = progress
                    }
                }
                super.onProgressChanged(view, progress)
            }
        }
    }

}
