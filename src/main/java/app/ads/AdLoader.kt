/*
 * Initializes the GroMore mediation SDK once and loads splash, interstitial, feed and reward video
 * ads through it. Each load method first checks readiness with ensureSdkReady, which starts
 * initialization when needed. If the SDK is not ready yet, the request goes to a retry task
 * instead of being dropped. Splash and feed loads also wait until their container is laid out,
 * because the container size goes into the ad slot. Interstitial, feed and reward loads record a
 * request event on their tracker before calling the SDK, and the SDK listeners get that tracker
 * for later events.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.comm.managers.setting.GlobalSetting
import app.common.AppInfo
import app.common.TaskRunner
import app.privacy.AdLoadCallback
import app.flutter.bridge.RewardVideoAd
import app.settings.AdConfig
import app.tasks.AdLoadRetry

object AdLoader {
    /**
     * The flag is set before the SDK calls, so repeated initSdk calls return early. Nothing here
     * resets it.
     */
    var sdkInitialized = false

    fun initSdk(context: Context) {
        // This is checked before the flag is set, so calling without a config throws every time
        // instead of marking the SDK initialized.
        if (AdConfig.groMoreConfig == null) {
            throw RuntimeException("请先通过插件初始化广告配置")
        }
        if (sdkInitialized) return
        sdkInitialized = true

        GlobalSetting.setConvOptimizeInfo(hashMapOf("hieib" to false))

        val appName = context.applicationInfo
            .loadLabel(context.packageManager)
            .toString()

        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(AdConfig.groMoreConfig!!.appId)
                .debug(false)
                .appName(appName)
                .directDownloadNetworkType(4, 1, 6, 5, 3)
                .supportMultiProcess(false)
                .useMediation(true)
                .build()
        )
        TTAdSdk.start(GroMoreInitListener())
    }

    fun ensureSdkReady(context: Context): Boolean {
        // Returns the state from before the init attempt, so the first call on an uninitialized
        // SDK yields false even though initialization has just been started.
        val isReady = TTAdSdk.isSdkReady()
        if (!isReady) {
            initSdk(context.applicationContext)
        }
        return isReady
    }

    fun loadSplashAd(
        userId: String,
        activity: AppCompatActivity,
        adUnitId: String,
        viewGroup: FrameLayout,
        onLoaded: AdLoadCallback,
        onFail: AdLoadCallback
    ) {
        // With ads disabled, the failure callback fires with true and nothing is loaded.
        if (!AdConfig.isAdEnabled) {
            AppInfo.log("开屏广告预加载跳过 adEnabled=${AdConfig.isAdEnabled}")
            onFail(true)
            return
        }
        // When the SDK is not ready, a SplashLoadRetry in mode 0 is posted to the container's
        // queue after 100 ms.
        if (!ensureSdkReady(activity)) {
            viewGroup.postDelayed(
                SplashLoadRetry(
                    userId,
                    activity,
                    adUnitId,
                    viewGroup,
                    onLoaded,
                    onFail,
                    0
                ), 100
            )
            return
        }
        // 容器尚未完成布局时，等待下一帧再加载
        if (viewGroup.width <= 0 || viewGroup.height <= 0) {
            viewGroup.postDelayed(
                SplashLoadRetry(
                    userId,
                    activity,
                    adUnitId,
                    viewGroup,
                    onLoaded,
                    onFail,
                    1
                ), 16
            )
            return
        }

        // The laid-out container size is requested as the creative size, so the ad fits the view
        // it will fill.
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setUserID(userId)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false) // 是否静音
                    .setBidNotify(true)
                    .build()
            )
            .setImageAcceptedSize(viewGroup.width, viewGroup.height)
            .build()

        AppInfo.log("开始预加载开屏广告 adUnitId=$adUnitId ${viewGroup.width} ${viewGroup.height}")
        // 3500 is passed as the load timeout in milliseconds.
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadSplashAd(
                adSlot,
                SplashPreloadListener(
                    adUnitId,
                    onLoaded,
                    onFail
                ),
                3500
            )
    }

    fun loadInterstitialAd(
        userId: String,
        activity: Activity,
        adUnitId: String,
        interstitialAdListener: InsertAdTracker
    ) {
        // Disabled ads are handled as a close, which by default sends a close event through the
        // tracker.
        if (!AdConfig.isAdEnabled) {
            AppInfo.log("插屏广告跳过 adEnabled=${AdConfig.isAdEnabled}")
            interstitialAdListener.onAdClosed()
            return
        }
        // The first ensureSdkReady call may start initialization, and the call in the check reads
        // readiness again.
        AppInfo.log("插全屏 是否ready ${ensureSdkReady(activity)}")
        if (ensureSdkReady(activity).not()) {
            TaskRunner.run(
                AdLoadRetry(
                    userId,
                    activity,
                    adUnitId,
                    interstitialAdListener,
                    4
                )
            )
            return
        }

        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setUserID(userId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setBidNotify(true)
                    .setVolume(0.5f)
                    .build()
            )
            .build()

        AppInfo.log(" 开始加载插屏广告 1 " + adUnitId)

        // The request event is sent before loading, so the fill, fail and impression events added
        // later go into the same parameter map.
        interstitialAdListener.reportRequest()
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadFullScreenVideoAd(
                adSlot,
                InterstitialLoadListener(
                    interstitialAdListener, activity
                )
            )
    }

    fun loadNativeAd(
        userId: String,
        activity: Activity,
        adUnitId: String,
        viewGroup: ViewGroup,
        nativeAdListener: FeedAdRequest,
        onAdLoaded: AdViewCallback
    ) {
        // This loader proceeds without consulting AdConfig.isAdEnabled.
        AppInfo.log("信息流 是否ready ${ensureSdkReady(activity)}")
        if (ensureSdkReady(activity).not()) {
            TaskRunner.run(FeedLoadRetry(userId, activity, adUnitId, viewGroup, nativeAdListener, onAdLoaded, 0))
            return
        }

        // 容器尚未完成布局时，等布局后再加载
        if (viewGroup.width == 0) {
            // A zero width means the view has not been laid out yet, so post runs the
            // FeedLoadRetry in mode 1 on a later turn of the main message loop.
            viewGroup.post(FeedLoadRetry(userId, activity, adUnitId, viewGroup, nativeAdListener, onAdLoaded, 1))
            return
        }

        val width = viewGroup.width
        val height =
            if (viewGroup.height == 0) 0 else viewGroup.height
        AppInfo.log(" 开始加载信息流 $width $height")

        val adSlot = AdSlot.Builder()
            .setUserID(userId)
            .setCodeId(adUnitId)
            .setImageAcceptedSize(width, height)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setBidNotify(true)
                    .setMuted(true)
                    .build()
            )
            .build()

        nativeAdListener.reportRequest()
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadFeedAd(
                adSlot,
                FeedLoadListener(nativeAdListener, onAdLoaded, activity, viewGroup)
            )
    }

    fun loadRewardVideoAd2(
        userId: String,
        activity: Activity,
        adUnitId: String,
        rewardAdListener: RewardVideoAd
    ) {
        // Disabled ads end the reward flow through notifyClosedEarly(false) without sending any
        // request.
        if (!AdConfig.isAdEnabled) {
            AppInfo.log("激励视频跳过 adEnabled=${AdConfig.isAdEnabled}")
            rewardAdListener.notifyClosedEarly(false)
            return
        }
        AppInfo.log("激励视频 是否ready ${ensureSdkReady(activity)}")

        if (ensureSdkReady(activity).not()) {
            TaskRunner.run(
                AdLoadRetry(
                    userId,
                    activity,
                    adUnitId,
                    rewardAdListener,
                    5
                )
            )
            return
        }

        rewardAdListener.reportRequest()
        val adSlot = AdSlot.Builder()
            .setUserID(userId)
            .setCodeId(adUnitId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setBidNotify(true)
                    .build()
            )
            .build()
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadRewardVideoAd(
                adSlot,
                RewardLoadListener(rewardAdListener, activity)
            )
    }
}
