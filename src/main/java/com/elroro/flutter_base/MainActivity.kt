/*
 * Hosts the Flutter UI: it registers the bridge plugins, opens the drama_plugin MethodChannel and
 * forwards two kinds of intent to Dart. These are an open-drama-detail action and a hot-start
 * interstitial flag. Both launch and new intents go through the same two handlers after the engine
 * is configured, and onCreate sets edge-to-edge window styling before the Flutter setup.
 */
package com.elroro.flutter_base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.EdgeToEdgeApi29
import androidx.core.view.EdgeToEdgeApi30
import app.flutter.bridge.AdPlugin
import app.flutter.bridge.CachePlugin
import app.flutter.bridge.DramaPlugin
import app.flutter.bridge.NativeAdViewPlugin
import app.flutter.bridge.UserPlugin
import app.flutter.bridge.WebPlugin
import com.elroro.flutter_base.plugins.AppLifecyclePlugin
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterFragmentActivity() {
    
    /**
     * Assigned in configureFlutterEngine; both intent handlers use it, so they must not run before
     * the engine is configured.
     */
    lateinit var channel: MethodChannel
    
    companion object {

        const val defaultFlag = 0


    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // 注册 Bridge 插件
        flutterEngine.plugins.add(UserPlugin())
        flutterEngine.plugins.add(AdPlugin())
        flutterEngine.plugins.add(DramaPlugin())
        flutterEngine.plugins.add(NativeAdViewPlugin())
        flutterEngine.plugins.add(AppLifecyclePlugin())
        flutterEngine.plugins.add(CachePlugin())
        flutterEngine.plugins.add(WebPlugin())

        // 初始化与 Dart 端通信的 MethodChannel
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.elroro.flutter_base/drama_plugin")

        // 处理启动时的剧目详情 Intent
        handleDramaIntent(intent)
        // 处理启动时的热启动插屏标记
        handleHotInterstitial(intent)
    }

    /**
     * 处理打开剧目详情的 Intent
     * 如果 Intent 的动作为 com.elroro.flutter_base.OPEN_DRAMA_DETAIL，提取剧目信息并通知 Dart 端
     */
    fun handleDramaIntent(intent: Intent?) {
        if (intent == null) return
        if (intent.action != "com.elroro.flutter_base.OPEN_DRAMA_DETAIL") return

        // Missing extras fall back to defaults, e.g. an intent with only drama_id=42 gives id 42,
        // total 0, index 1, freeSet 5, favoriteCount 0 and empty strings.
        val dramaId = intent.getIntExtra("drama_id", defaultFlag)
        val dramaTitle = intent.getStringExtra("drama_title") ?: ""
        val dramaCover = intent.getStringExtra("drama_cover") ?: ""
        val dramaTotal = intent.getIntExtra("drama_total", defaultFlag)
        val dramaIndex = intent.getIntExtra("drama_index", 1)
        val dramaDesc = intent.getStringExtra("drama_desc") ?: ""
        val dramaFreeSet = intent.getIntExtra("drama_free_set", 5)

        val dramaData = mapOf<String, Any>(
            "id" to dramaId,
            "title" to dramaTitle,
            "coverImage" to dramaCover,
            "status" to defaultFlag,
            "total" to dramaTotal,
            "index" to dramaIndex,
            "type" to "",
            "desc" to dramaDesc,
            "freeSet" to dramaFreeSet,
            "lockSet" to defaultFlag,
            "isFavor" to false,
            "favoriteCount" to intent.getIntExtra("drama_favorite_count", 0),
            "groupId" to defaultFlag
        )

        // Posting to the decor view defers the call until the view's queued work runs, after the
        // current setup returns.
        window.decorView.post {
            val doNavigate = Runnable {
                channel.invokeMethod("navigateToDramaById", dramaData)
            }
            // The Runnable is run at once inside the posted block, so it adds no further delay.
            doNavigate.run()
        }
    }

    /**
     * 处理热启动插屏标记
     * 标记存在时清除它，并在视图就绪后通知 Dart 端
     */
    fun handleHotInterstitial(intent: Intent?) {
        if (intent == null) return
        if (!intent.getBooleanExtra("show_hot_interstitial", false)) return

        // 清除标记，防止重复处理
        intent.removeExtra("show_hot_interstitial")

        window.decorView.post {
            channel.invokeMethod("showHotInterstitial", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window styling is applied before super.onCreate, ahead of the Flutter view setup.
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EdgeToEdgeApi29.clearBarContrast(window)
        }
        // From API 30 content draws behind the system bars with dark status-bar icons, and API 29
        // also drops the bar contrast scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeApi30.drawBehindSystemBars(window)
            window.decorView.windowInsetsController?.let {
                EdgeToEdgeApi30.setAppearance(it, android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        }
        // The legacy visibility flags are set on every API level, including those where the
        // branches above are skipped.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 更新 Activity 的 Intent
        setIntent(intent)
        // 处理打开剧目详情的 Intent
        handleDramaIntent(intent)
        // 处理热启动插屏标记
        handleHotInterstitial(intent)
    }
}
