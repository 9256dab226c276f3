/*
 * Shows a web page in a screen built entirely in code. The screen stacks a white title bar that
 * extends under a transparent status bar, a thin horizontal progress bar, and a WebView that fills
 * the rest. The title and URL come from the launching intent's "title" and "url" extras. onCreate
 * sets up the window, builds the views and attaches them, and only then loads the URL. Back
 * presses step through the WebView's history before closing the screen, and onDestroy stops and
 * destroys the WebView.
 */
package com.elroro.flutter_base.web

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.EdgeToEdgeApi29
import androidx.core.view.EdgeToEdgeApi30

import app.webview.H5WebViewClient
import app.webview.WebViewChromeClient

import com.qyquguomfdjqj.funfruit.R

/**
 * H5Activity - 使用 Activity 的简单 H5 页面
 *
 * 使用 Android 原生布局
 */
class H5Activity : Activity() {

    /**
     * Assigned in onCreate, and reading it earlier throws, so onBackPressed and onDestroy test
     * ::webView.isInitialized first.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // 透明状态栏，内容延伸到状态栏区域，状态栏图标为深色
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EdgeToEdgeApi29.clearBarContrast(window)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeApi30.drawBehindSystemBars(window)
            val windowInsetsController = window.decorView.windowInsetsController
            if (windowInsetsController != null) {
                EdgeToEdgeApi30.setAppearance(windowInsetsController, android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        }
        // These flags are set on every API level, including those handled above, so older devices
        // also lay out behind the status bar with dark icons.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        )
        // The window is configured before super.onCreate and setContentView, so the decor is ready
        // before any content is attached.
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string: an empty title shows a blank bar, and a blank
        // URL leaves the WebView unloaded.
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""

        // 创建进度条
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            progress = 0
            visibility = View.GONE
        }

        // 创建 WebView
        webView = WebView(this).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }

            // 设置 WebViewClient
            webViewClient = H5WebViewClient()
            
            // 设置 WebChromeClient
            webChromeClient = WebViewChromeClient(this@H5Activity, 0)
        }

        // 创建布局
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 获取状态栏高度
        val statusBarHeight = run {
            // getIdentifier returns 0 when no such system dimen exists, and the title bar then
            // falls back to just its 56dp height.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        // 标题栏高度
        val titleBarHeight = dpToPx(56)
        // The title bar also covers the status bar area; e.g. a 63px status bar plus 56dp at
        // density 2.625 (147px) gives 210px.
        val totalHeight = statusBarHeight + titleBarHeight

        // 标题栏
        val titleBar = FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                totalHeight
            )
        }

        // 返回按钮
        val backButton = ImageButton(this).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setImageResource(R.drawable.ic_arrow_back_black_24)
            scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { finish() }
        }
        // Bottom gravity at a height of titleBarHeight keeps the button in the lower 56dp, below
        // the status bar inset.
        titleBar.addView(backButton, FrameLayout.LayoutParams(
            dpToPx(56),
            titleBarHeight,
            Gravity.START or Gravity.BOTTOM
        ))

        // 标题文本
        val titleText = TextView(this).apply {
            text = title
            textSize = 18f
            setTextColor(Color.rgb(1, 0, 0))
            gravity = Gravity.CENTER
            maxLines = 1
        }
        titleBar.addView(titleText, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            titleBarHeight,
            Gravity.BOTTOM
        ).apply {
            // The equal 72dp margins keep the centered text clear of the 56dp-wide back button
            // while staying symmetric.
            leftMargin = dpToPx(72)
            rightMargin = dpToPx(72)
        })

        layout.addView(titleBar)
        layout.addView(progressBar, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(2)
        ))
        // Height 0 with weight 1 gives the WebView whatever vertical space remains after the title
        // bar and progress bar.
        layout.addView(webView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))

        setContentView(layout)

        // 加载 URL
        if (url.isNotBlank()) {
            webView.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("if (::webView.isInitialized && webView.canGoBack()) { webView.goBack() } else { super.onBackPressed() }"))
    override fun onBackPressed() {
        // Goes back one history entry when the WebView has one; otherwise the default handling
        // finishes the activity.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            // Loading is stopped before destroy, and both run before super.onDestroy.
            webView.stopLoading()
            webView.destroy()
        }
        super.onDestroy()
    }

    /**
     * Multiplies by display density and truncates toward zero; e.g. 2dp at density 1.5 gives 3px,
     * and 72dp at 2.75 gives 198px.
     */
    fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
