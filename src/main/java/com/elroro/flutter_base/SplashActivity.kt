package com.elroro.flutter_base

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import api.ApiService
import app.ads.AdLoader
import app.common.PrefsUtil
import app.common.ServiceFactory
import app.privacy.AdLoadCallback
import app.privacy.PrivacyDialogCoroutine
import app.privacy.SplashAdCallback
import app.privacy.SplashProgressListener
import app.privacy.SplashTask
import app.settings.AdConfig
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.elroro.flutter_base.network.models.AppConfResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.ApiSuccess

/**
 * Launcher: fetches the app config, asks for privacy consent when it is missing, shows up to two
 * splash ads in the order of place_ids, then opens MainActivity (or answers a result when started
 * for one).
 */
class SplashActivity : AppCompatActivity() {
    var finished = false
    var adCount = 0
    var pendingIndex = 0
    var shownIndex: Int? = null
    val preloadedAds = HashMap<Int, CSJSplashAd>()
    val failedIndexes = HashSet<Int>()
    var placeIds: List<String> = emptyList()
    lateinit var container: FrameLayout
    lateinit var progressView: View
    var progressAnimator: ValueAnimator? = null
    val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.WHITE)
        container = FrameLayout(this)
        root.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        progressView = View(this)
        progressView.setBackgroundColor(Color.rgb(242, 110, 10))
        root.addView(progressView, FrameLayout.LayoutParams(0, dp(3), Gravity.BOTTOM))
        setContentView(root)
        @Suppress("UNCHECKED_CAST")
        placeIds = SplashTask(this, 3)() as List<String>
        adCount = minOf(placeIds.size, SplashTask(this, 4)() as Int)
        scope.launch { PrivacyDialogCoroutine(this@SplashActivity, 0)(this) }
    }

    override fun onDestroy() {
        scope.cancel()
        progressAnimator?.cancel()
        super.onDestroy()
    }

    /** Preloads every slot at once and waits for the first. */
    fun startAds() {
        if (finished) return
        if (!AdConfig.isAdEnabled) {
            finishSplash()
            return
        }
        for (i in 0 until adCount) {
            val placeId = placeIds[i]
            val unit = AdConfig.groMoreConfig.adUnitConfig[placeId] ?: ""
            AdLoader.loadSplashAd(
                AdConfig.userToken, this, unit, container,
                AdLoadCallback(this, placeId, i, 0), AdLoadCallback(this, placeId, i, 1)
            )
        }
        // The bar fills over the longest wait for an ad; when it is full and no ad is on screen,
        // the splash ends.
        progressAnimator = ValueAnimator.ofInt(0, resources.displayMetrics.widthPixels).apply {
            duration = WAIT_MS
            addUpdateListener(SplashProgressListener(this@SplashActivity, 0))
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (shownIndex == null) finishSplash()
                }
            })
            start()
        }
        showAd(0)
    }

    fun showAd(index: Int) {
        if (finished) return
        if (index >= adCount) {
            finishSplash()
            return
        }
        pendingIndex = index
        val ad = preloadedAds.remove(index)
        when {
            ad != null -> {
                shownIndex = index
                progressAnimator?.pause()
                progressView.visibility = View.GONE
                ad.setSplashAdListener(SplashAdCallback(placeIds[index], index, this))
                container.removeAllViews()
                ad.showSplashView(container)
            }
            index in failedIndexes -> showAd(index + 1)
        }
    }

    fun setProgressWidth(width: Int) {
        progressView.layoutParams = progressView.layoutParams.apply { this.width = width }
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun finishSplash() {
        if (finished) return
        finished = true
        progressAnimator?.cancel()
        preloadedAds.values.forEach { it.mediationManager?.destroy() }
        preloadedAds.clear()
        if ("splash-1" in placeIds.take(adCount)) {
            PrefsUtil.put("has_used_first_install_splash", true)
        }
        if (SplashTask(this, 2)() as Boolean) {
            setResult(RESULT_OK)
        } else if (intent.getBooleanExtra("show_interstitial_after_finish", false)) {
            startActivity(
                Intent(this, MainActivity::class.java)
                    .putExtra("show_hot_interstitial", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    companion object {
        const val WAIT_MS = 5000L

        /**
         * Fetches the app config and reports the activation, storing the user token, attribution
         * and new-user flags. Ads stay off for a package the config lists in shield_pkg.
         */
        suspend fun initAppSdk(activity: SplashActivity): AppConfResult {
            val service = ServiceFactory(3)() as ApiService
            val fetched = (PrivacyDialogCoroutine(service, 1)(activity.scope) as? ApiSuccess)?.data as? AppConfResult
            if (fetched != null) {
                PrefsUtil.put("ad_enabled", fetched.shield_pkg?.contains(activity.packageName) != true)
            }
            val conf = fetched ?: AppConfResult()
            runCatching { withContext(Dispatchers.IO) { service.activate(mapOf("device_id" to deviceId(activity), "package" to activity.packageName)) } }.getOrNull()
                ?.takeIf { it.code == 1 }?.data?.let {
                    PrefsUtil.put("sp_user_token", it.token)
                    PrefsUtil.put("is_attribution", it.is_attribution)
                    PrefsUtil.put("finish_new", it.finish_new)
                }
            return conf
        }

        fun deviceId(activity: SplashActivity): String =
            Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        fun runSplashFlow(activity: SplashActivity, conf: AppConfResult) {
            activity.startAds()
        }
    }
}
