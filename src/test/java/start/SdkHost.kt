package start

import ad.adapter.AdStateHolder
import ad.adapter.AdTaskRunnable
import ad.adapter.AdValidityCallable
import ad.adapter.AdStateValidityCallable
import ad.adapter.ContextInitializer
import ad.adapter.DownloadInstallTask
import ad.adapter.GdtBannerLoader
import ad.adapter.GenericTask
import ad.adapter.NativeAdActionRunnable
import ad.adapter.NativeAdLoader
import ad.adapter.NativeAdStateCallable
import ad.adapter.NativeRequestIdCallable
import ad.adapter.RequestIdCallable
import ad.adapter.UnifiedInterstitialAdapter
import ad.adapter.ViewRenderer
import adn.GdtRewardVideoLoader
import ads.bridge.AdLoadRequest
import ads.bridge.DeepLinkRunnable
import ads.bridge.DrawAdLoader
import ads.bridge.DrawLoadTask
import ads.bridge.FeedAdBridge
import ads.bridge.FeedAdHolder
import ads.bridge.InterstitialRequest
import ads.bridge.KsAdContext
import ads.bridge.KsAdLoader
import ads.bridge.KsInterstitialAdapter
import ads.bridge.MarketLaunchTask
import ads.bridge.MarketRequest
import ads.bridge.NetworkTask
import ads.bridge.RewardAdHolder
import ads.bridge.ThreadUtils
import ads.bridge.WebBridgeTask
import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ad.model.AdModel
import app.ads.bridge.AdBridge
import app.cache.AccountCache
import app.callback.DownloadRecordRegistry as DownloadInfoCache
import app.callback.MultiHandler
import app.callback.TaskRunner
import app.callback.TaskRunner as AppTaskRunner
import app.common.MiuiMarketHandler
import app.core.AppConfig
import app.crash.NativeCrashContext
import app.crash.NativeCrashInfo
import app.device.ActionRunnable
import app.device.AppLogAssertException
import app.device.AppLogSettings
import app.device.ConfigManager
import app.device.ConfigTask
import app.device.DeprecatedFileCleaner
import app.device.DialogResult
import app.device.EngineConfig
import app.device.EventSpec
import app.device.ExceptionEvent
import app.device.HandlerFactory
import app.device.AppLinkMessageCallback
import app.device.LogEngine
import app.device.MainThreadWatcher
import app.device.NpthPaths
import app.device.OaidCallback
import app.device.OaidFetcher
import app.device.OaidProvider
import app.device.OaidResult
import app.device.PendingCall
import app.device.ReloadAction
import app.device.ResultHandler
import app.device.TimeEventDispatcher
import app.device.ViewExposureData
import app.dialog.PauseOptimiseAnswer
import app.download.AdEventHandler
import app.download.DeepLinkManager
import app.download.DownloadDeleteCallback
import app.download.DownloadHandler
import app.download.handler.DownloadStarter
import app.download.DownloadTask as AdDownloadTask
import app.download.api.DownloadModel
import app.download.DownloadTaskCallback
import app.download.PauseCallback
import app.download.core.DownloadDispatcher
import app.download.entity.NativeDownloadModel
import app.download.install.InstallChain
import app.download.model.DownloadEventModel
import app.download.model.ModelBundle
import app.download.model.ModelManager
import app.download.model.TaskStore
import app.download.pause.PauseOptimiseRule
import app.download.pause.ApkSizeDeleteCallback
import app.download.pause.MultiTypeHolder
import app.download.pause.PauseOptimiseChecker
import app.download.pause.PauseOptimiseReporter
import app.download.pause.PercentDeleteCallback
import app.download.pause.PercentDialogCallback
import app.download.pause.ScheduleTaskManager
import app.download.task.InstallTask
import app.exposure.ViewExposureManager
import app.files.CrashFiles
import app.identity.IdentityProvider
import app.info.DownloadInfo
import app.init.DeviceInfoHelper
import app.init.InitTask
import app.init.NpthGlobals
import app.init.StringBuilderUtils
import app.install.InstallHandler
import app.lazy.NamedTask
import app.listener.ExitListener
import app.model.AdModel as EventAdModel
import app.model.DownloadItem
import app.model.DownloadRecord
import app.monitor.LifecycleLogTask
import app.monitor.MonitorCache
import app.monitor.MonitorConfig
import app.monitor.MonitorRegistry
import app.monitor.MonitorTask
import app.monitor.ServiceEvent
import app.monitor.SlaEvent
import app.monitor.settings.MonitorSettings
import app.network.NetworkAdHelper
import app.network.NetworkInitializer
import app.oaid.DownloadStatusCallback
import app.openid.OpenIdDelegate
import app.privacy.AdLoadCallback
import app.privacy.ConnectionTask
import app.state.AppState
import app.store.CrashStore
import app.util.FileUtils
import async.FlushRetryCallback
import callbacks.ApkSizeDialogCallback
import com.apm.applog.InitConfig
import com.apm.insight.CrashType
import com.apm.insight.g
import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.bykv.vk.openvk.api.proto.Bridge
import com.bytedance.applog.AppLog
import com.bytedance.applog.IOaidObserver
import com.bytedance.framwork.core.apm.SDKMonitor
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration
import com.bytedance.msdk.adapter.gdt.GdtDrawLoader
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction as GdtLoaderBase
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet as GdtSlot
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig as GdtInitConfig
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge as GdtAdBridge
import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration
import com.bytedance.msdk.adapter.ks.KsDrawLoader
import com.bytedance.msdk.adapter.ks.KsInterstitialLoader
import com.bytedance.msdk.adapter.ks.KsNativeLoader
import com.bytedance.msdk.adapter.ks.KsRewardLoader
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.n_2
import com.bytedance.rpc.p_2
import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig as DetectorInitConfig
import com.bytedance.sdk.djx.core.vod.IVideoService
import com.bytedance.sdk.djx.model.Feed
import com.bytedance.sdk.djx.model.VideoM
import com.bytedance.sdk.djx.proguard.a.d
import com.bytedance.sdk.djx.proguard3.d.h_2
import com.bytedance.sdk.djx.proguard3.h.b as AdDetector
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.elroro.flutter_base.web.H5Activity
import com.heytap.openid.IdentifyService
import com.huawei.hwid.OpenDeviceIdService
import com.kwad.sdk.api.KsAdSDK
import com.meizu.flyme.openidsdk.OpenIdProvider
import com.qq.e.ads.GdtAds
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.managers.GDTAdSdk
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.downloader.a.gk
import com.ss.android.socialbase.downloader.downloader.e as Downloader
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.i.z_2 as DownloaderSettings
import com.ss.android.socialbase.downloader.pf.m_2
import com.ss.android.socialbase.downloader.z.z_2 as AppStateTracker
import common.AppInfo
import common.BusyFlag
import commonsdk.CommonSdkHolder
import config.ConfigProvider
import config.HostConfig
import connection.PlannedConnection
import connection.PlanProvider
import connection.RetryPlanner
import crash.CrashEvents
import crash.HandlerChecker
import crash.LogUploader
import crash.UploadConfig
import crash.UploadContext
import device.AppContext
import device.AppLogImpl
import device.AppRuntime
import device.EventData
import device.GeoInfo
import device.HttpRequestHolder
import device.UploadParams
import device.oaid.FlymeOaidProvider
import device.oaid.VendorOaidProvider
import dialog.ConfirmCallback
import dispatch.DispatchQueue
import download.DownloadTaskList
import gdt.GdtExpressAd
import gdt.GdtInitializer
import gdt.GdtNativeData
import gdt.GdtNativeLoader
import http2.Http2Connection
import http2.Http2ConnectionHolder
import http2.Http2Settings
import http2.Http2Stream
import i8.RealWebSocket as WebSocketClient
import install.InstallCheck
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.util.Random
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.function.BiConsumer
import kotlin.collections.ProcessGlobals
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import market.store.StoreService
import model.MarketAdModel
import nativead.AdErrorWrapper
import nativead.AdRequest
import nativead.NativeAdLoader as CustomNativeLoader
import nativead.NativeAdResult
import oauth.OAuthResponse
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import render.DynamicRender
import report.FilteredReport
import runtime.LooperMonitor
import scheduler.TaskScheduler
import sdk.GlobalInfo
import service.ServiceConnector
import settings.SettingsLoader
import settings.SpReader
import statemachine.StateMachine
import statemachine.StateTask
import support.FileHelper
import task.TaskWrapper
import tasks.WorkerRunner
import testing.Host
import timer.DeferredHandler
import timer.TimeEventListener
import tracking.OaidLoader
import upload.CrashUploader
import upload.UploadState
import upload.UploadTimer
import util.CommonUtils
import watchdog.WatchdogState

/**
 * The hosts of the SDK-side jobs: one function per job, run by the launcher's `sdk NAME [JSON]`
 * step and by the jobs' tests. Each plays the part of the SDK that calls the project's piece (the
 * mediation SDK, the download library, ...), with the input it is given, and answers with what
 * came back, as JSON.
 */
object SdkHost {
    /** Runs the job [name] with [input]. */
    fun run(host: Host, name: String, input: JSONObject): JSONObject = try {
        SdkHost::class.java.getMethod(name, Host::class.java, JSONObject::class.java).invoke(this, host, input) as JSONObject
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }

    /** Runs [work] on a thread of its own, as the host's worker would, while the main looper runs. */
    fun offMain(millis: Long = 10_000, work: () -> Unit) {
        val thread = Thread(work).apply { start() }
        val deadline = System.currentTimeMillis() + millis
        while (thread.isAlive && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Lets the main looper and other threads run until [done] holds or [millis] pass. */
    fun until(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Log lines of [tag] written while [work] ran, as JSON where they are JSON. */
    fun logged(tag: String, work: () -> Unit): JSONArray {
        val before = ShadowLog.getLogsForTag(tag).size
        work()
        return JSONArray(ShadowLog.getLogsForTag(tag).drop(before).map { runCatching { JSONObject(it.msg) }.getOrDefault(it.msg) })
    }

    /** The device: a service of another app that answers binds to [intent]. */
    fun deviceService(intent: Intent, service: Class<out android.app.Service>) {
        val binder = Robolectric.setupService(service).onBind(intent)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(service.`package`!!.name, service.name), binder)
    }

    // The download library: opens the store page for a package, then sends the store's
    // service the request made from the settings' template. Input: package, ad id, settings.
    fun marketOpen(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        GlobalInfo.settings = input.optJSONObject("settings") ?: JSONObject()
        deviceService(Intent(ServiceConnector.ACTION).setPackage(ServiceConnector.STORE_PACKAGE), StoreService::class.java)
        val requests = StoreService.REQUESTS.size
        val events = appLogSent {
            offMain { MarketLaunchTask(app, DownloadEventModel(input.optLong("id")), input.getString("package")).run() }
        }
        return JSONObject()
            .put("opened", shadowOf(app).nextStartedActivity?.dataString)
            .put("store_requests", JSONArray(StoreService.REQUESTS.drop(requests)))
            .put("events", events)
    }

    // The mediation SDK's Kuaishou loader (MarketLaunchTask mode 0): the network is initialized,
    // then the slot is loaded through the posted task. Input: slot (position id), kind, count.
    fun marketSlotLoad(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val init = KsAdapterConfiguration()
        KsAdContext().init(app, init, MediationInitConfig().apply { appId = "ks-app"; appName = "app" })
        until { init.initResult != null }
        val loader = KsNativeLoader()
        val slot = MediationAdSlotValueSet().apply { adnId = input.getString("slot"); adCount = input.optInt("count", 1) }
        loader.adSlot = slot
        ThreadUtils.postToMain { MarketLaunchTask(AdLoadRequest(loader, app, input.optInt("kind"), false), slot, app).run() }
        until { loader.loadedAds != null || loader.errorMessage != null }
        return JSONObject()
            .put("ads", JSONArray(loader.loadedAds.orEmpty().map { it.javaClass.simpleName }))
            .put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
            .put("cb_test", app.getSharedPreferences("cb_test", Context.MODE_PRIVATE).getString("ks", null))
    }

    // Kuaishou adapters for the mediation SDK.
    // The mediation's Kuaishou draw loader: DrawLoadTask loads the slot; each ad's view (asked of
    // its adapter) is shown, tapped and removed. Input: slot, count, bidding (1 client). Prints each
    // ad's values, llsid and events, or the error.
    fun ksDraw(host: Host, input: JSONObject): JSONObject {
        val loader = KsDrawLoader().apply { adSlot = ksSlot(input); biddingType = input.optInt("bidding") }
        ThreadUtils.postToMain(DrawLoadTask(DrawAdLoader(loader), RuntimeEnvironment.getApplication(), loader.adSlot))
        return ksLoaded(loader) { ksPlay(ksAsk(it, MediationBaseAdBridge.CALL_VIEW, View::class.java) as View, 0) }
    }

    // The mediation's Kuaishou native loader: WebBridgeTask kind 0 loads template (express) or
    // self-render ads; a template ad's view is shown, tapped and its "×" tapped. Input: slot, count,
    // express, muted, bidding. Prints each ad's values, llsid and events, or the error.
    fun ksNative(host: Host, input: JSONObject): JSONObject {
        val loader = KsNativeLoader().apply { adSlot = ksSlot(input); biddingType = input.optInt("bidding") }
        ThreadUtils.postToMain(WebBridgeTask(KsAdLoader(), RuntimeEnvironment.getApplication(), loader.adSlot, loader, 0))
        return ksLoaded(loader) {
            if (it !is FeedAdBridge) null
            else ksPlay(ksAsk(it, MediationBaseAdBridge.CALL_VIEW, View::class.java) as View, 0, 1).put("sound", it.feedAd.playConfig?.isVideoSoundEnable)
        }
    }

    // The mediation showing Kuaishou self-render ads: after a ksNative load, it binds its layout to each
    // ad, shows it, taps the title and the button, asks the video size, URL and llsid, and reports its
    // player's video start and end to the ad's video bridge. Input: slot, count, customVideo.
    fun ksNativeShow(host: Host, input: JSONObject): JSONObject {
        val loader = KsNativeLoader().apply { adSlot = ksSlot(input) }
        ThreadUtils.postToMain(WebBridgeTask(KsAdLoader(), RuntimeEnvironment.getApplication(), loader.adSlot, loader, 0))
        return ksLoaded(loader) { ad ->
            ksBind(ad)
            val bridge = ksAsk(ad, MediationBaseAdBridge.CALL_VIDEO_BRIDGE, Bridge::class.java) as Bridge
            bridge.call(8165, null, Void::class.java)
            bridge.call(8168, null, Void::class.java)
            JSONObject().put("width", ksAsk(ad, MediationBaseAdBridge.CALL_VIDEO_WIDTH, Integer::class.java))
                .put("height", ksAsk(ad, MediationBaseAdBridge.CALL_VIDEO_HEIGHT, Integer::class.java))
                .put("video_url", ksAsk(ad, MediationBaseAdBridge.CALL_VIDEO_URL, String::class.java))
        }
    }

    // The mediation's Kuaishou banner slot: MarketLaunchTask posts AdLoadRequest (kind 0 banner,
    // 1 template feed, 2 self-render); the banner's view (or the bound layout) is shown, tapped and
    // closed. Input: slot, kind, notifyFirst. Prints the ad's llsid and events, or the error.
    fun ksBanner(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val loader = KsNativeLoader().apply { adSlot = ksSlot(input) }
        val request = AdLoadRequest(loader, app, input.optInt("kind"), input.optBoolean("notifyFirst"))
        ThreadUtils.postToMain(MarketLaunchTask(request, loader.adSlot, app))
        return ksLoaded(loader) { if (it is FeedAdHolder) ksBind(it) else ksPlay(ksAsk(it, MediationBaseAdBridge.CALL_VIEW, View::class.java) as View, 0, 1) }
    }

    // The mediation's Kuaishou interstitial loader: DeepLinkRunnable kind 0 loads the slot; the ad
    // is asked its llsid and shown in an activity. Input: slot, muted. Prints the llsid, the events
    // and whether it played with sound, or the error.
    fun ksInterstitial(host: Host, input: JSONObject): JSONObject {
        val loader = KsInterstitialLoader().apply { adSlot = ksSlot(input) }
        ThreadUtils.postToMain(DeepLinkRunnable(0, InterstitialRequest(loader), loader.adSlot, RuntimeEnvironment.getApplication()))
        return ksLoaded(loader) { ad ->
            ksAsk(ad, MediationBaseAdBridge.CALL_SHOW, Void::class.java, MediationBaseAdBridge.KEY_ACTIVITY to ksActivity())
            until { (ad as KsInterstitialAdapter).interstitialAd.playConfig != null }
            JSONObject().put("sound", (ad as KsInterstitialAdapter).interstitialAd.playConfig.isVideoSoundEnable)
        }
    }

    // The mediation's Kuaishou reward loader: RewardAdHolder loads the slot; the ad is asked its
    // ready status and llsid and shown in an activity. Input: slot, muted. Prints status, llsid,
    // where it showed and whether with sound, or the error.
    fun ksReward(host: Host, input: JSONObject): JSONObject {
        val loader = KsRewardLoader().apply { adSlot = ksSlot(input) }
        RewardAdHolder(loader).loadAd(loader.adSlot)
        return ksLoaded(loader) { ad ->
            val status = ksAsk(ad, MediationBaseAdBridge.CALL_READY_STATUS, Integer::class.java)
            ksAsk(ad, MediationBaseAdBridge.CALL_SHOW, Void::class.java, MediationBaseAdBridge.KEY_ACTIVITY to ksActivity())
            val shown = (ad as RewardAdHolder).rewardAd
            until { shown.playConfig != null }
            JSONObject().put("status", status).put("shown_in", shown.shownIn?.javaClass?.simpleName).put("sound", shown.playConfig.isVideoSoundEnable)
        }
    }

    // The mediation's Kuaishou adapter init: KsAdContext.init with the app's init settings and
    // privacy answers. Input: appId, appName, limitPersonalAds, canUseOaid, oaid, androidId,
    // canUsePhoneState, imei. Prints the outcome, the SDK's recommend flags and what it read through
    // the app's custom controller.
    fun ksInit(host: Host, input: JSONObject): JSONObject {
        val init = ksInit(MediationInitConfig().apply {
            appId = input.optString("appId"); appName = input.optString("appName")
            limitPersonalAds = input.optBoolean("limitPersonalAds")
            canUseOaid = input.optBoolean("canUseOaid", true); devOaid = input.optString("oaid", null)
            canUsePhoneState = input.optBoolean("canUsePhoneState", true); devImei = input.optString("imei", null)
            androidId = input.optString("androidId", null)
        })
        return JSONObject().put("result", init.initResult).put("success", init.initSuccess).put("init_type", init.initType)
            .put("started", KsAdSDK.started).put("personal", KsAdSDK.personalRecommend).put("programmatic", KsAdSDK.programmaticRecommend)
            .put("device", JSONObject(KsAdSDK.deviceInfo.toSortedMap() as Map<*, *>))
    }

    /** The Kuaishou adapter's init, as the mediation runs it before a load. */
    private fun ksInit(config: MediationInitConfig): KsAdapterConfiguration {
        val init = KsAdapterConfiguration()
        KsAdContext().init(RuntimeEnvironment.getApplication(), init, config.apply { if (appId == null) appId = "ks-app" })
        until { init.initResult != null }
        return init
    }

    /** The slot the mediation asks for, once the adapter is initialized. */
    private fun ksSlot(input: JSONObject) = MediationAdSlotValueSet().also { ksInit(MediationInitConfig()) }.apply {
        adnId = input.getString("slot"); adCount = input.optInt("count", 1); express = input.optBoolean("express")
        muted = input.optBoolean("muted"); useCustomVideo = input.optBoolean("customVideo")
    }

    /** Asks [ad] (a mediation function) [code] for a [type], with [values]. */
    private fun ksAsk(ad: Any?, code: Int, type: Class<*>, vararg values: Pair<Int, Any?>): Any? {
        val array = SparseArray<Any?>().apply { put(MediationBaseAdBridge.KEY_CODE, code); put(MediationBaseAdBridge.KEY_TYPE, type) }
        values.forEach { array.put(it.first, it.second) }
        @Suppress("UNCHECKED_CAST")
        return (ad as java.util.function.Function<SparseArray<Any?>, Any?>).apply(array)
    }

    private fun ksActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Shows [view] in an activity, taps its children [taps] in turn, then removes it. */
    private fun ksPlay(view: View, vararg taps: Int): JSONObject {
        ksActivity().setContentView(view)
        ShadowLooper.idleMainLooper()
        taps.forEach { (view as ViewGroup).getChildAt(it).performClick(); ShadowLooper.idleMainLooper() }
        (view.parent as ViewGroup).removeView(view)
        ShadowLooper.idleMainLooper()
        return JSONObject()
    }

    /** Binds a layout (title: a click view, image: a creative view, button: the binder's call to action) to [ad], shows it, taps title and button. */
    private fun ksBind(ad: Any): JSONObject? {
        val activity = ksActivity()
        val title = TextView(activity).apply { text = "title" }
        val image = ImageView(activity)
        val button = TextView(activity).apply { id = 0x7f0a0001; text = "button" }
        val layout = LinearLayout(activity).apply { addView(title); addView(image); addView(button) }
        val binder = java.util.function.Function<SparseArray<Any?>, Any?> { MediationViewBinder.Builder(0).callToActionId(button.id).build() }
        ksAsk(ad, MediationBaseAdBridge.CALL_BIND_VIEWS, Void::class.java, MediationBaseAdBridge.KEY_ACTIVITY to activity,
            MediationBaseAdBridge.KEY_CONTAINER to layout, MediationBaseAdBridge.KEY_CLICK_VIEWS to listOf(title),
            MediationBaseAdBridge.KEY_CREATIVE_VIEWS to listOf(image), MediationBaseAdBridge.KEY_VIEW_BINDER to binder)
        ShadowLooper.idleMainLooper()
        activity.setContentView(layout)
        ShadowLooper.idleMainLooper()
        title.performClick()
        button.performClick()
        ShadowLooper.idleMainLooper()
        return null
    }

    private val ksEvents = mapOf(1008 to "show", 1009 to "click", 1014 to "close", 1021 to "video_error", 1026 to "video_complete",
        8301 to "video_start", 8310 to "download_idle", 8311 to "download_started", 8312 to "download_progress",
        8313 to "download_finished", 8314 to "download_failed", 8315 to "installed", 8316 to "download_paused")

    /**
     * Waits for [loader]'s outcome; then for each ad (its adapter, as handed to the host) runs [play]
     * and answers with the adapter's class, material values, llsid, what [play] gave and the events
     * its mediation-side ad got.
     */
    private fun ksLoaded(loader: MediationAdLoaderBaseFunction, play: (Any) -> JSONObject?): JSONObject {
        until { loader.loadedAds != null || loader.errorMessage != null }
        val ads = loader.loadedAds.orEmpty().map { ad ->
            val gm = (ad as? MediationAdLoaderBaseFunction.GMAd) ?: loader.loadedGMAd as MediationAdLoaderBaseFunction.GMAd
            val adapter = gm.adapter ?: ad
            val out = play(adapter) ?: JSONObject()
            ShadowLooper.idleMainLooper()
            out.put("adapter", adapter.javaClass.simpleName).put("llsid", ksAsk(adapter, MediationBaseAdBridge.CALL_LLSID, String::class.java))
            (adapter as? MediationNativeAd)?.nativeValues?.let { v -> out.put("values", JSONObject((0 until v.size()).associate { "${v.keyAt(it)}" to v.valueAt(it) })) }
            out.put("events", JSONArray(gm.events.mapNotNull { (it.get(MediationBaseAdBridge.KEY_CODE) as Int).let { c -> ksEvents[c] ?: c.takeIf { c != 8300 && c != MediationBaseAdBridge.EVENT_ADAPTER } } }))
        }
        return JSONObject().put("ads", JSONArray(ads)).put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
    }

    // GDT adapters for the mediation SDK.

    /** The app's activity an ad is shown in. */
    private fun gdtActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** One mediation-side event: its code as "event", the other values by key (objects by class name). */
    fun gdtEvent(v: SparseArray<*>): JSONObject = JSONObject().also { o ->
        for (i in 0 until v.size()) {
            val x = v.valueAt(i)
            when (v.keyAt(i)) {
                -99999987 -> o.put("event", x)
                -99999985 -> {}
                else -> o.put(v.keyAt(i).toString(), when (x) {
                    null, is Number, is Boolean, is String -> x
                    is Map<*, *> -> JSONObject(x)
                    is List<*> -> JSONArray(x.map { it?.javaClass?.simpleName })
                    is AdErrorWrapper -> x.toString()
                    else -> x.javaClass.simpleName
                })
            }
        }
    }

    private fun gdtEvents(list: List<SparseArray<*>>) = JSONArray(list.map(::gdtEvent))

    /** A mediation callback that keeps what it gets in [into]. */
    private fun gdtRecorder(into: MutableList<SparseArray<*>>) = java.util.function.Function<SparseArray<Any>, Any?> { into.add(it); null }

    private fun gdtSlot(input: JSONObject) = GdtSlot().apply {
        adnId = input.optString("id"); adCount = input.optInt("count", 1); express = input.optBoolean("express")
        serverBidding = input.optInt("bidding", 1) == GdtLoaderBase.BIDDING_SERVER
        rewardAmount = input.optInt("reward_amount"); rewardName = input.optString("reward_name")
        GdtAds.PRICES[adnId] = input.optInt("ecpm", -1)
    }

    private fun <T : GdtLoaderBase> gdtLoader(input: JSONObject, loader: T): T = loader.apply { biddingType = input.optInt("bidding", 1) }
    private fun gdtLoader(input: JSONObject) = gdtLoader(input, object : GdtLoaderBase() {})
    private fun gdtContent(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!

    /** Taps the text [text] inside [root] (or the clickable view around it), then runs the main looper. */
    private fun gdtTap(root: View, text: String) {
        var v: View? = Host.views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun gdtPlay() = ShadowLooper.idleMainLooper(GdtAds.PLAY_MS + 100, TimeUnit.MILLISECONDS)

    // The mediation's GDT draw loader: the slot (express or self-render) is loaded through
    // the posted task; express ads are shown, tapped and closed. Input: id, count, express, bidding, ecpm.
    fun gdtDrawLoad(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val loader = gdtLoader(input, GdtDrawLoader())
        val slot = gdtSlot(input).also { loader.adSlot = it }
        ThreadUtils.postToMain { DownloadInstallTask(app, slot, NativeAdLoader(loader)).run() }
        until { loader.loadedAds != null || loader.errorMessage != null }
        val content = gdtContent(gdtActivity())
        loader.loadedAds.orEmpty().filterIsInstance<GdtExpressAd>().forEach { ad ->
            content.addView(ad.view)
            gdtPlay()
            ad.view.performClick()
            gdtTap(ad.view, "×")
        }
        return JSONObject()
            .put("ads", JSONArray(loader.loadedAds.orEmpty().mapIndexed { i, ad ->
                JSONObject().put("ad", ad.javaClass.simpleName).put("cpm", (ad as? GdtAdBridge)?.cpm)
                    .put("events", gdtEvents(loader.gmAdEvents[i]))
            }))
            .put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
    }

    // The mediation's GDT self-render ads: loaded through the draw loader, each ad's
    // state and request id are read, it is rendered into a container, registered, shown and tapped,
    // then the win notice, resume, pause and download controls and destroy (first ad) or negative
    // feedback (others) are posted. Input: id, count, bidding, ecpm.
    fun gdtSelfRender(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val loader = gdtLoader(input, GdtDrawLoader())
        val slot = gdtSlot(input.put("express", false)).also { loader.adSlot = it }
        ThreadUtils.postToMain { DownloadInstallTask(app, slot, NativeAdLoader(loader)).run() }
        until { loader.loadedAds != null || loader.errorMessage != null }
        val activity = gdtActivity()
        val ads = loader.loadedAds.orEmpty().filterIsInstance<AdStateHolder>().mapIndexed { i, ad ->
            val out = JSONObject().put("cpm", ad.cpm).put("state", NativeAdStateCallable(ad).call())
                .put("request_id", NativeRequestIdCallable(ad).call())
            val container = NativeAdContainer(activity)
            val view = TextView(activity).apply { text = "ad $i" }
            GenericTask(12, ViewRenderer(ad, view), container).run()
            ad.registerViews(container, listOf(view))
            gdtContent(activity).addView(container)
            ShadowLooper.idleMainLooper()
            gdtTap(container, "ad $i")
            for (op in listOf(5, 0, 1, 3, 4, if (i == 0) 2 else 6)) ThreadUtils.postToMain(NativeAdActionRunnable(ad, op))
            ShadowLooper.idleMainLooper()
            out.put("win_price", ad.adData.extraInfo["win_price"]).put("state_after", AdStateValidityCallable(ad).call())
                .put("listener", ad.listener?.javaClass?.simpleName).put("events", gdtEvents(loader.gmAdEvents[i]))
        }
        return JSONObject().put("ads", JSONArray(ads)).put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
    }

    // The mediation calling the GDT reward video as a custom network: the slot is
    // loaded, the host sets its listener on the ad it gets, reads ready state and request id, and
    // shows it. Input: id, bidding, ecpm.
    fun gdtRewardVideo(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val load = mutableListOf<SparseArray<*>>()
        val adEvents = mutableListOf<SparseArray<*>>()
        val cb = GdtRewardVideoLoader()
        cb.callback = java.util.function.Function { v ->
            load.add(v)
            if (v[-99999987] == 60000) (v[50005] as GdtRewardVideoLoader.Ad).listener = gdtRecorder(adEvents)
            null
        }
        ThreadUtils.postToMain { cb.load(app, gdtSlot(input)) }
        until { load.any { it[-99999987] == 60003 || it[-99999987] == 60001 } }
        val out = JSONObject().put("load", gdtEvents(load)).put("ready", AdValidityCallable(cb.holder).call())
            .put("request_id", RequestIdCallable(cb.holder).call()).put("ecpm", cb.holder.ad.getECPM())
        if (cb.ad != null) {
            AdTaskRunnable(11, cb.holder, gdtActivity()).run()
            gdtPlay()
        }
        return out.put("bid", cb.holder.ad.bidECPM).put("ad_events", gdtEvents(adEvents))
            .put("ready_after_show", AdValidityCallable(cb.holder).call())
    }

    // The mediation's GDT full-screen video loader: the adapter loads the slot, and the
    // ad is shown through the posted task. Input: id, bidding, ecpm, reward_amount, reward_name.
    fun gdtFullScreenVideo(host: Host, input: JSONObject): JSONObject {
        val activity = gdtActivity()
        val loader = gdtLoader(input)
        val adapter = UnifiedInterstitialAdapter(loader)
        adapter.load(activity, gdtSlot(input).also { loader.adSlot = it })
        until { loader.loadedAds != null || loader.errorMessage != null }
        if (loader.loadedAds != null) {
            AdTaskRunnable(10, adapter, activity).run()
            gdtPlay()
        }
        return JSONObject().put("ad", loader.loadedAds?.firstOrNull()?.javaClass?.simpleName).put("cpm", adapter.cpm)
            .put("events", gdtEvents(loader.gmAdEvents[0])).put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
    }

    // The mediation's GDT adapter init: through the init task (WebBridgeTask kind 1) and
    // through the adapter's initializer (GenericTask 11), each on a worker thread. Input: app_id.
    fun gdtInit(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val config = GdtInitConfig().apply { appId = input.optString("app_id") }
        GDTAdSdk.appId = null
        val (byTask, byInitializer) = GdtAdapterConfiguration() to GdtAdapterConfiguration()
        offMain { WebBridgeTask(GdtInitializer(), app, byTask, config, 1).run() }
        offMain { GenericTask(11, GdtInitializer(app, byInitializer), config).run() }
        fun result(c: GdtAdapterConfiguration) = JSONObject().put("ready", c.initSuccess).put("result", c.initResult).put("fail", c.failMessage)
        return JSONObject().put("task", result(byTask)).put("initializer", result(byInitializer)).put("sdk_app_id", GDTAdSdk.appId)
    }

    // The mediation calling GDT as a custom network: a full-screen
    // interstitial is loaded and shown; self-render ads are loaded. Input: id, count, ecpm.
    fun gdtCustomNetwork(host: Host, input: JSONObject): JSONObject {
        val activity = gdtActivity()
        val load = mutableListOf<SparseArray<*>>()
        val req = AdRequest().apply { callback = gdtRecorder(load) }
        gdtSlot(input)
        req.load(activity, input.optString("id"))
        until { load.any { it[-99999987] == 60003 || it[-99999987] == 60001 } }
        if (load.any { it[-99999987] == 60003 }) {
            req.show(activity)
            gdtPlay()
        }
        val nativeLoad = mutableListOf<SparseArray<*>>()
        val native = CustomNativeLoader().apply { callback = gdtRecorder(nativeLoad) }
        native.load(activity, input.optString("id"), input.optInt("count", 1))
        until { nativeLoad.isNotEmpty() || native.errorMessage != null }
        return JSONObject()
            .put("interstitial", JSONObject().put("load", gdtEvents(load)).put("ad_events", gdtEvents(req.gmAdEvents[0])))
            .put("native", JSONObject().put("load", gdtEvents(nativeLoad))
                .put("request_id", nativeLoad.firstOrNull()?.let { (it[50005] as NativeAdResult).nativeData.extraInfo["request_id"] })
                .put("error", native.errorMessage?.let { "${native.errorCode} $it" }))
    }

    // The mediation's GDT banner loader: count banners are loaded, each by its own loader,
    // then shown, tapped and closed. Input: id, count, bidding, ecpm.
    fun gdtBanner(host: Host, input: JSONObject): JSONObject {
        val activity = gdtActivity()
        val slot = gdtSlot(input)
        return JSONObject().put("banners", JSONArray((1..slot.adCount).map {
            val loader = gdtLoader(input).also { it.adSlot = slot }
            val bridge = GdtBannerLoader(loader).load(activity, slot)
            until { loader.loadedAds != null || loader.errorMessage != null }
            if (loader.loadedAds != null) {
                gdtContent(activity).addView(bridge.bannerView)
                ShadowLooper.idleMainLooper()
                gdtTap(bridge.bannerView, slot.adnId)
                gdtTap(bridge.bannerView, "×")
            }
            JSONObject().put("ad", loader.loadedAds?.firstOrNull()?.javaClass?.simpleName).put("cpm", bridge.cpm)
                .put("events", gdtEvents(loader.gmAdEvents[0])).put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
        }))
    }

    // The mediation's GDT self-render loader: the slot is loaded, each ad is
    // registered with its container, click view and media view, shown and tapped. Input: id, count, ecpm.
    fun gdtNative(host: Host, input: JSONObject): JSONObject {
        val activity = gdtActivity()
        val load = mutableListOf<SparseArray<*>>()
        val loader = GdtNativeLoader().apply { bridge = gdtRecorder(load) }
        loader.loadAd(activity, gdtSlot(input))
        until { load.isNotEmpty() || loader.errorMessage != null }
        val ads = load.firstOrNull()?.get(50015) as List<*>?
        ads.orEmpty().filterIsInstance<GdtNativeData>().forEachIndexed { i, ad ->
            val container = NativeAdContainer(activity)
            val view = TextView(activity).apply { text = "ad $i" }
            container.addView(view)
            ad.registerViews(container, listOf(view), MediaView(activity).also(container::addView))
            gdtContent(activity).addView(container)
            gdtPlay()
            gdtTap(container, "ad $i")
        }
        return JSONObject().put("load", gdtEvents(load))
            .put("ads", JSONArray(ads.orEmpty().mapIndexed { i, _ -> JSONObject().put("events", gdtEvents(loader.gmAdEvents[i])) }))
            .put("error", loader.errorMessage?.let { "${loader.errorCode} $it" })
    }

    // The ad download manager, market and app-link jobs.
    /** The app-log events sent while [work] ran. */
    private fun appLogSent(work: () -> Unit): JSONArray = AppLog.EVENTS.size.let { before -> work(); JSONArray(AppLog.EVENTS.drop(before)) }

    private val downloads: Downloader get() = Downloader.g(RuntimeEnvironment.getApplication())

    /** What the downloader was asked since [from] (an earlier actions.size), and the status of [ids]. */
    private fun downloaderSeen(from: Int, vararg ids: Int) = JSONObject().put("asked", JSONArray(downloads.actions.drop(from)))
        .put("status", JSONObject(ids.associate { "$it" to downloads.gz(it)?.zw() }))

    /** The download library puts [values] in place of the downloader's [settings]. */
    private fun downloaderSettings(settings: DownloaderSettings, values: JSONObject?) {
        settings.values.keys().asSequence().toList().forEach { settings.values.remove(it) }
        values?.keys()?.forEach { settings.values.put(it, values.get(it)) }
    }

    /** The data (or class) of each activity started since the last call. */
    private fun activitiesStarted() = JSONArray(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .map { it.dataString ?: it.component?.className }.toList())

    /** Android's part: the app's process enters or leaves the foreground; the downloader's tracker reads it again. */
    private fun appForeground(foreground: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null)
            .apply { importance = if (foreground) IMPORTANCE_FOREGROUND else IMPORTANCE_CACHED }))
        AppStateTracker.z().refresh()
    }

    /** The download library's real pause (also when the user pauses at a prompt). */
    private fun realPause() = object : PauseCallback {
        override fun pause(task: model.DownloadTask) { downloads.pause(task.downloadId) }
        override fun onCancel(info: AdModel) = pause(info as model.DownloadTask)
    }

    /** The download library registers a running download {id, current, total, key} with the downloader and its record finder. */
    private fun registerDownload(d: JSONObject): model.DownloadTask {
        val info = dl(d.getInt("id"), d.optLong("current"), d.optLong("total")).apply { status = 1 }
        downloads.infos[info.e()] = info
        DownloadInfoCache.getInstance(null).put(d.optString("key"), null, info)
        return model.DownloadTask().apply { downloadId = info.e(); taskKey = d.optString("key"); pauseOptimiseEnabled = true }
    }

    // The download library's pause (kind 10): the pause checkers, a prompt's answer.
    fun pauseOptimise(host: Host, input: JSONObject): JSONObject {
        val task = registerDownload(input.getJSONObject("download"))
        downloaderSettings(DownloaderSettings.z(task.downloadId), input.optJSONObject("settings"))
        task.lastClickTime = System.currentTimeMillis() - input.optLong("clicked_ms_ago", 60_000)
        TTDelegateActivity.promptTask = null
        val from = downloads.actions.size
        var takenBy = -1
        val events = appLogSent {
            @Suppress("UNCHECKED_CAST")
            val checkers = MultiTypeHolder().target as List<PauseOptimiseChecker>
            takenBy = checkers.indices.firstOrNull { checkers[it].check(task, it, realPause()) } ?: -1
            if (takenBy < 0) realPause().pause(task)
            if (TTDelegateActivity.promptTask === task) {
                val pending: PauseOptimiseAnswer = if (TTDelegateActivity.promptKind == 7) PauseOptimiseRule.pendingCallback!! else PauseOptimiseRule.pendingApkCallback!!
                if (input.optString("answer") == "pause") pending.onPauseOptimiseCancel() else pending.onPauseOptimise()
            }
        }
        return JSONObject().put("taken_by", takenBy).put("prompt", TTDelegateActivity.promptTask?.let {
            "${TTDelegateActivity.promptKind} ${TTDelegateActivity.promptMessage} [${TTDelegateActivity.promptPositive}/${TTDelegateActivity.promptNegative}]" })
            .put("downloader", downloaderSeen(from, task.downloadId)).put("events", events)
    }

    // The download library's cancel prompt of a near-complete download.
    fun pauseCancelPrompt(host: Host, input: JSONObject): JSONObject {
        val task = registerDownload(input.getJSONObject("download"))
        val (current, total) = downloads.gz(task.downloadId)!!.let { it.sf().toInt() to it.s().toInt() }
        val delete = DownloadDeleteCallback { downloads.cancel(task.downloadId) }
        val reporter = PauseOptimiseReporter(0)
        val answer = input.getString("answer")
        val from = downloads.actions.size
        val events = appLogSent {
            val dialog: ConfirmCallback? = when {
                input.optString("prompt") != "apk_size" -> if (answer == "delete") PercentDeleteCallback(reporter, current * 100 / total, current, total, task, delete).delete().let { null }
                    else PercentDialogCallback(reporter, current * 100 / total, current, total, task, realPause())
                answer == "delete" -> ApkSizeDeleteCallback(reporter, current, total, task, delete).delete().let { null }
                else -> ApkSizeDialogCallback(reporter, current, total, task, realPause())
            }
            if (answer == "cancel") dialog?.cancel() else dialog?.confirm()
        }
        return JSONObject().put("downloader", downloaderSeen(from, task.downloadId)).put("events", events)
    }

    // The download library's download and install tracking.
    fun installTracking(host: Host, input: JSONObject): JSONObject {
        val id = input.getLong("id")
        val model = NativeDownloadModel(id, input.getString("key"))
        ModelManager.instance.models[id] = ModelBundle(model)
        val handler = DownloadHandler(RuntimeEnvironment.getApplication(), id, model)
        DownloadDispatcher.getInstance().handlers[model.key] = handler
        val retried = JSONArray()
        val from = downloads.actions.size
        activitiesStarted()
        val events = appLogSent {
            AdEventHandler.startDownload(id)
            input.optString("file").takeIf { it.isNotEmpty() }?.let { name -> // the downloader finishes the download
                val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText("apk") }
                downloads.infos[id.toInt()] = dl(id.toInt(), 3, 3, file.parent, file.name)
            }
            AdEventHandler.openDelegateActivity(id)
            AdEventHandler(InstallTask(id), 10).setInstallFlag()
            val chain = InstallChain()
            input.getJSONArray("checks").let { c -> (0 until c.length()).forEach { i -> chain.steps.add { _, next, cb -> if (c.getBoolean(i)) next.run() else cb.onResult(false) } } }
            val timeouts = ConcurrentHashMap<Long, Runnable>(mapOf(id to Runnable { retried.put(id) }))
            chain.runStep(downloads.gz(id.toInt()), 0, DownloadTaskCallback(AdEventHandler(timeouts, 11), handler, input.optInt("type", 4), if (input.optBoolean("id_only")) DownloadModel { id } else model))
            ShadowLooper.idleMainLooper()
        }
        return JSONObject().put("downloader", downloaderSeen(from, id.toInt())).put("opened", activitiesStarted()).put("retried", retried)
            .put("install_flag", TaskStore.instance.tasks[id]?.installFlag?.get()).put("events", events)
    }

    // The download library's MIUI market deep link; the start points the
    // setting download.deeplink.url at its local server.
    fun miuiMarket(host: Host, input: JSONObject): JSONObject {
        if (System.getProperty("download.deeplink.url") == null) {
            System.setProperty("download.deeplink.url", System.getProperty("app.backend.baseUrl") + "customer/api/app/deep_link")
        }
        val model = AdModel().apply { packageName = input.getString("package") }
        val handler = MiuiMarketHandler().apply { payload = DownloadHandler(RuntimeEnvironment.getApplication(), input.getLong("id"), model); retries = input.optInt("mode", 1) }
        val from = downloads.actions.size
        val before = AppLog.EVENTS.size
        activitiesStarted()
        val events = appLogSent {
            DeepLinkRunnable(1, DeepLinkManager(0), DownloadItem(input.getString("url"), model.packageName), handler).run()
            until { downloads.actions.size > from || AppLog.EVENTS.drop(before).any { it.getString("event") == "get_miui_market_compliance_success" } }
        }
        return JSONObject().put("opened", activitiesStarted()).put("downloader", downloaderSeen(from, input.getInt("id"))).put("events", events)
    }

    // The download library's market page: the fetched page (html) or the fetch's error.
    fun marketPage(host: Host, input: JSONObject): JSONObject {
        val callback = IdentityProvider(0, MarketRequest(RuntimeEnvironment.getApplication(), input.getString("package"), DownloadEventModel(input.getLong("id"))), JSONObject())
        TTDelegateActivity.marketPackage = null
        activitiesStarted()
        val events = appLogSent { if (input.has("error")) callback.onMarketError(IOException(input.getString("error"))) else callback.onInputValueParsed(input.getString("html")) }
        return JSONObject().put("market_page", TTDelegateActivity.marketPackage?.let { "$it ${TTDelegateActivity.marketAdId} ${TTDelegateActivity.marketAppId}" })
            .put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's app-link check (AdTaskRunnable 6): the user leaves and comes back; the
    // delayed open then brings the target app to the front when opens.
    fun appLinkCheck(host: Host, input: JSONObject): JSONObject {
        val model = AdModel().apply { linkType = 4; openUrl = input.getString("link") }
        val record = DownloadRecord(input.getLong("id"), input.optJSONObject("extra")).apply { settings = input.getJSONObject("settings") }
        downloaderSettings(DownloaderSettings.dl(), input.optJSONObject("global"))
        activitiesStarted()
        val events = appLogSent {
            appForeground(false)
            AdTaskRunnable(6, IdentityProvider(5, model.openUrl, model), record).run()
            appForeground(true)
            if (input.optBoolean("opens")) appForeground(false) // the target app comes to the front
            ShadowLooper.idleMainLooper(record.settings.optLong("app_link_check_count", 10) + 1, TimeUnit.SECONDS)
        }
        return JSONObject().put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's delegate activity with the app-link dialog.
    fun appLinkDialog(host: Host, input: JSONObject): JSONObject {
        downloaderSettings(DownloaderSettings.dl(), input.optJSONObject("global"))
        val activity = Robolectric.buildActivity(TTDelegateActivity::class.java).setup().get()
        val model = AdModel().apply { linkType = 4; openUrl = input.optString("open_url"); packageName = input.getString("package") }
        val callback = IdentityProvider(0, activity, model)
        val dialog = AlertDialog.Builder(activity).setMessage("Open ${model.packageName}?")
            .setPositiveButton("Open") { d, _ -> callback.onAppLinkDialogClick(d) }.setNegativeButton("Cancel") { d, _ -> callback.onMarketCancel(d) }.show()
        activitiesStarted()
        val events = appLogSent { dialog.getButton(if (input.optString("answer") == "cancel") BUTTON_NEGATIVE else BUTTON_POSITIVE).performClick().also { ShadowLooper.idleMainLooper() } }
        return JSONObject().put("opened", activitiesStarted()).put("finishing", activity.isFinishing).put("events", events)
    }

    // The download library's store opening on an ad click (TaskRunner's market action).
    fun marketClick(host: Host, input: JSONObject): JSONObject {
        downloaderSettings(DownloaderSettings.dl(), input.optJSONObject("global"))
        val model = MarketAdModel(input.getLong("id")).apply { openUrl = input.optString("open_url", null) }
        activitiesStarted()
        var result: Any? = null
        val events = appLogSent { result = TaskRunner(null, RuntimeEnvironment.getApplication(), Uri.parse(input.getString("url")), model, null, null, null).openMarket() }
        return JSONObject().put("result", result).put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's storage-permission request (kinds 9, 18).
    fun downloadPermission(host: Host, input: JSONObject): JSONObject {
        val id = input.getInt("id")
        val start = IdentityProvider(DownloadStarter(), dl(id, 0, 0), DownloadHandler(RuntimeEnvironment.getApplication(), id.toLong(), null))
        val callback = IdentityProvider(start, AdDownloadTask(0).apply { eventModel = DownloadEventModel(id.toLong()) }, 9, false)
        val toasts = ShadowToast.shownToastCount()
        val from = downloads.actions.size
        val events = appLogSent { if (input.optBoolean("granted")) callback.onPauseOptimise() else callback.onInputValueParsed(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        return JSONObject().put("toast", if (ShadowToast.shownToastCount() > toasts) ShadowToast.getTextOfLatestToast() else null)
            .put("downloader", downloaderSeen(from, id)).put("events", events)
    }

    // The downloader's exit check: the back dialog of a finished download (file).
    fun backDialog(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val id = input.getInt("id")
        val file = File(app.filesDir, input.getString("file")).apply { writeText("apk") }
        downloads.infos[id] = dl(id, 3, 3, file.parent, file.name)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var exited = false
        val callbacks = DeviceInfoHelper(DialogResult(activity), EventAdModel(id.toLong(), "log", JSONObject()), app, DownloadInfo(id.toLong()), ExitListener { exited = true })
        val dialog = DeviceInfoHelper(activity).setTitle(android.R.string.dialog_alert_title).setMessage("${file.name} is downloaded. Install it?")
            .setPositiveButton(android.R.string.ok) { d, _ -> callbacks.onPositive(d) }.setNegativeButton(android.R.string.cancel) { d, _ -> callbacks.onNegative(d) }
            .setOnCancelListener { callbacks.onCancel(it) }.show().target as AlertDialog
        activitiesStarted()
        val events = appLogSent { dialog.getButton(if (input.optString("answer") == "exit") BUTTON_NEGATIVE else BUTTON_POSITIVE).performClick().also { ShadowLooper.idleMainLooper() } }
        return JSONObject().put("dialog", "${shadowOf(dialog).title} | ${shadowOf(dialog).message}")
            .put("opened", activitiesStarted()).put("exited", exited).put("events", events)
    }

    // The download library's chores (AdTaskRunnable 2, 8, 4, GenericTask 9,
    // DownloadInstallTask mode 1, ActionRunnable 25).
    fun downloadChores(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val record = DownloadRecord(input.getLong("id"), null)
        val ids = input.getJSONArray("downloads").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.map { d ->
            downloads.infos[d.getInt("id")] = dl(d.getInt("id"), 1, 2).apply { status = d.getInt("status"); autoResumable = d.optBoolean("resumable") }
            d.getInt("id")
        }
        val file = File(app.filesDir, "${record.id}.apk").apply { writeText("apk") }
        val done = dl(record.id.toInt(), 3, 3, file.parent, file.name)
        var handling = false
        val reported = JSONArray()
        val from = downloads.actions.size
        val installs = m_2.installs.size
        shadowOf(app).clearStartedServices()
        AdTaskRunnable(2, record, input.getString("md5")).run()
        AdTaskRunnable(8, input.getString("action"), app).run()
        AdTaskRunnable(4, InstallHandler { handling = it.handling }, record).run()
        GenericTask(9, TaskWrapper(DownloadTaskList().apply { pendingIds.addAll(ids) }), app).run()
        DownloadInstallTask(done, DownloadStatusCallback { i, s -> reported.put("callback $i $s") }, gk { s, info, _, _ -> reported.put("listener ${info.e()} $s") }).run()
        ActionRunnable(InstallCheck(done), 25).run()
        return JSONObject().put("md5", app.getSharedPreferences("sp_ttdownloader_md5", Context.MODE_PRIVATE).getString("${record.id}", null))
            .put("service", shadowOf(app).nextStartedService?.run { "${component?.className} $action" }).put("install_handling", handling)
            .put("downloader", downloaderSeen(from, *ids.toIntArray())).put("status_reported", reported).put("installed", JSONArray(m_2.installs.drop(installs).map { it.e() }))
    }


    // The app-log engine's jobs.

    // View exposure: the engine's exposure manager, each tracked view of a
    // screen kept with its event (its observe call); the screen resumes, pauses, resumes.
    fun viewExposure(host: Host, input: JSONObject): JSONObject {
        val appLog = AppLogImpl().apply { context = RuntimeEnvironment.getApplication(); initConfig = AppLogImpl.Config().apply { exposureEnabled = true } }
        val manager = ViewExposureManager(appLog)
        val screen = Robolectric.buildActivity(Activity::class.java).create().start()
        val layout = LinearLayout(screen.get()).apply { orientation = LinearLayout.VERTICAL; screen.get().setContentView(this) }
        val views = input.getJSONArray("views")
        manager.viewMap[screen.get()] = WeakHashMap<View, Any?>().apply {
            for (v in (0 until views.length()).map(views::getJSONObject)) {
                val view = TextView(screen.get()).apply { text = v.getString("text"); if (v.optBoolean("hidden")) visibility = View.GONE }
                layout.addView(view)
                put(view, ViewExposureData(v.getString("event"), v.optJSONObject("params")))
            }
        }
        val out = JSONObject()
        for ((i, step) in listOf("resumed", "paused", "resumed_again").withIndex()) {
            val before = AppLog.EVENTS.size
            if (i == 0) screen.resume().visible() else if (i == 1) screen.pause() else screen.resume()
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
            out.put(step, JSONArray(AppLog.EVENTS.drop(before)))
        }
        return out
    }

    // Background flush: the engine's pending events, settings and blocked APIs, then its
    // flush task. Input: events, not_send, blocked.
    fun backgroundFlush(host: Host, input: JSONObject): JSONObject {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("applog_engine", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("enter_background_not_send", input.optBoolean("not_send")).commit()
        val engine = LogEngine(ConfigManager().apply { config = EngineConfig(prefs) })
        input.optJSONArray("blocked")?.let { b -> (0 until b.length()).forEach { engine.blockedApis.add(b.getString(it)) } }
        val events = input.getJSONArray("events")
        (0 until events.length()).forEach { engine.pending.add(events.getJSONObject(it)) }
        val sent = JSONArray()
        engine.sender = { batch -> batch.forEach { sent.put(it) } }
        ActionRunnable(engine, 1).run()
        return JSONObject().put("sent", sent).put("pending", JSONArray(engine.pending))
    }

    // Enrichment and device JSON: the save hook gets an event, the device-info call the
    // register answer. Input: event, properties, orientation, geo, appId, register, ssid, uuid, uuidType.
    fun appLogEvent(host: Host, input: JSONObject): JSONObject {
        val appLog = AppLogImpl().apply {
            context = RuntimeEnvironment.getApplication()
            initConfig = AppLogImpl.Config().apply { screenOrientationEnabled = input.optBoolean("orientation") }
            geoInfo = input.optJSONObject("geo")?.let { GeoInfo(it.getDouble("longitude"), it.getDouble("latitude"), it.getString("system")) }
        }
        val event = EventData(input.getString("event"), input.optJSONObject("properties"))
        MultiHandler(AppRuntime(appLog), 0).beforeEventSave(event)
        val app = AppContext(AppInfo(input.getString("appId"))).apply {
            params = input.optJSONObject("register") ?: JSONObject()
            ssid = input.optString("ssid"); uuid = input.optString("uuid"); uuidType = input.optString("uuidType")
        }
        return JSONObject().put("properties", event.properties).put("device", MultiHandler(app, 0).buildDeviceInfo())
    }

    // Self-metrics: the monitor's metrics events and an assert failure printed. Input:
    // timestamp, error. err_message and the log line are cut to their first line.
    fun selfMetrics(host: Host, input: JSONObject): JSONObject {
        val time = input.getLong("timestamp")
        val error = IllegalStateException(input.getString("error"))
        val exception = ExceptionEvent(error).toJson().apply { put("err_message", getString("err_message").lineSequence().first()) }
        val metrics = JSONArray().put(EventSpec(time).toJson()).put(EventSpec(1).apply { timestamp = time }.toJson())
            .put(EventSpec(2).let { it.toJson().put("sample_intervals", JSONArray(it.getSampleIntervals())) }).put(exception)
        val log = logged("AppLog[0]") { AppLogAssertException().apply { initCause(error) }.printStackTrace() }
        return JSONObject().put("metrics", metrics).put("assert_log", log.optString(0).lineSequence().first())
    }

    // The app-log OAID: the engine picks the provider of the device (whose
    // service stand-in is registered here), then runs its OAID init (type 2 or 23) with an observer.
    // Input: vendor (huawei, heytap, meizu), type.
    fun appLogOaid(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        val provider: OaidProvider = when (input.getString("vendor")) {
            "huawei" -> {
                pm.installPackage(PackageInfo().apply { packageName = "com.huawei.hwid"; @Suppress("DEPRECATION") versionCode = 60300300 })
                deviceService(Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"), OpenDeviceIdService::class.java)
                MultiHandler(0).also { it.checkHuaweiHwid(app) }
            }
            "heytap" -> {
                pm.installPackage(PackageInfo().apply { packageName = "com.heytap.openid" })
                pm.installPackage(app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES).apply { signatures = arrayOf(Signature("3082")) })
                deviceService(Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setClassName("com.heytap.openid", IdentifyService::class.java.name), IdentifyService::class.java)
                IdentityProvider(object : OpenIdDelegate {
                    override fun getOaid(context: Context): OaidResult? = null
                    override fun isSupportedContext(context: Context) = false
                }).also { it.isSupportedContext(app) }
            }
            else -> {
                pm.addOrUpdateProvider(ProviderInfo().apply { authority = "com.meizu.flyme.openidsdk"; packageName = authority; name = OpenIdProvider::class.java.name })
                Robolectric.setupContentProvider(OpenIdProvider::class.java, "com.meizu.flyme.openidsdk")
                MultiTypeHolder(0)
            }
        }
        val prefs = app.getSharedPreferences("device_register_oaid_refine", Context.MODE_PRIVATE)
        val told = JSONArray()
        val observer = IOaidObserver { told.put(it.id) }
        var params: Map<String, String>? = null
        if (input.optInt("type", 2) == 2) {
            OaidFetcher.observers.add(observer)
            OaidFetcher.callback = OaidCallback { params = it }
            offMain { ActionRunnable(OaidFetcher(app, MultiTypeHolder(app), provider), 2).run() }
            OaidFetcher.observers.remove(observer)
        } else {
            OaidLoader.addObserver(observer)
            val loader = OaidLoader(app, MultiTypeHolder(app), provider)
            offMain { ActionRunnable(loader, 23).run() }
            params = loader.params
        }
        return JSONObject().put("observer", told).put("stored", JSONObject(prefs.getString("oaid", "{}")!!)).put("params", params?.let(::JSONObject))
    }

    // Old id files: old id files on external storage and in the app's files; the
    // engine's device-id set-up (cleans external storage unless anonymous) and its own cleaner.
    fun oldIdFiles(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val dirs = listOf(Environment.getExternalStorageDirectory(), app.filesDir)
        for (dir in dirs) for (name in listOf("openudid", "clientudid", "serial_number", "sim_serial_number", "udid", "device_id", "notes")) {
            File(dir, "$name.dat").apply { parentFile?.mkdirs() }.writeText("x")
        }
        DeviceInfoHelper(app, AppConfig(InitConfig("applog_stats").apply { anonymous = input.optBoolean("anonymous") }), AccountCache(app))
        ActionRunnable(DeprecatedFileCleaner(arrayOf(app.filesDir.path)), 3).run()
        until(2_000) { !File(dirs[0], "udid.dat").exists() }
        val left = dirs.map { dir -> JSONArray(dir.list { _, n -> n.endsWith(".dat") }!!.sorted()) }
        return JSONObject().put("external", left[0]).put("files", left[1])
    }

    // The ALink thread: the engine's lazy handler with its callback gets messages.
    fun alinkThread(host: Host, input: JSONObject): JSONObject {
        val handled = JSONArray()
        val callback = object : AppLinkMessageCallback {
            override fun handleMessage(msg: Message) = synchronized(handled) { handled.put("${msg.what} on ${Thread.currentThread().name}"); true }
        }
        val handler = lazy(HandlerFactory(callback, 0)).value as Handler
        val messages = input.getJSONArray("messages")
        (0 until messages.length()).forEach { handler.sendEmptyMessage(messages.getInt(it)) }
        until(2_000) { synchronized(handled) { handled.length() == messages.length() } }
        handler.looper.quitSafely()
        return JSONObject().put("handled", handled)
    }

    // Device ids: a new install's instance with the system account, whose user data an earlier
    // install may have left, or a later launch (client_udid stored). Input: android_id, account
    // (user data), client_udid, local_test.
    fun deviceIds(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, "android_id", input.optString("android_id"))
        val account = Account("applog", "com.example.applog")
        val accounts = AccountManager.get(app).also { shadowOf(it).addAccount(account) }
        input.optJSONObject("account")?.let { data -> data.keys().forEach { accounts.setUserData(account, it, data.getString(it)) } }
        input.optString("client_udid").takeIf { it.isNotEmpty() }?.let {
            app.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE).edit().putString("clientudid", it).commit()
            DeviceInfoHelper.cachedClientUdid = null
        }
        val config = InitConfig("applog_stats").apply { this.account = account; anonymous = true; localTest = input.optBoolean("local_test") }
        val ids = DeviceInfoHelper(app, AppConfig(config), AccountCache(app))
        return JSONObject().put("device_id", ids.deviceId).put("client_udid", ids.clientUdid)
            .put("account_openudid", accounts.getUserData(account, "openudid")).put("account_clientudid", accounts.getUserData(account, "clientudid"))
            .put("prefs_openudid", app.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).getString("openudid", null))
    }

    // Encrypted HTTP: the engine packs the query, adds the body's key and iv and sends
    // it to the collector (a MockWebServer here). Input: path, query, body, encrypt, reply.
    fun appLogRequest(host: Host, input: JSONObject): JSONObject {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(input.optString("reply", "{\"e\":0}"))) }
        val appLog = AppLogImpl().apply { context = RuntimeEnvironment.getApplication(); encryptEnabled = input.optBoolean("encrypt", true) }
        val holder = HttpRequestHolder(appLog)
        val body = input.getJSONObject("body").also { NetworkAdHelper.putEncryptionParams(appLog, it) }
        val events = JSONArray()
        val listener = BiConsumer<String, Any> { name, _ -> events.put(name) }
        StringBuilderUtils.listeners.add(listener)
        val url = holder.encryptHelper.encryptQuery(server.url(input.getString("path")).toString() + "?" + input.getString("query"))
        val answer = NetworkAdHelper(holder, 0).request(1, url, body, hashMapOf("Content-Type" to "application/json"), 0, appLog.encryptEnabled)
        StringBuilderUtils.listeners.remove(listener)
        val seen = server.takeRequest().also { server.shutdown() }
        val sent = seen.body.readByteArray()
        val query = JSONObject(seen.requestUrl!!.queryParameterNames.associateWith { seen.requestUrl!!.queryParameter(it) })
        return JSONObject().put("server", JSONObject().put("request", "${seen.method} ${seen.requestUrl!!.encodedPath}").put("query", query)
            .put("body_bytes", sent.size).put("body", runCatching { JSONObject(String(sent)) }.getOrDefault("(not plain JSON)")))
            .put("answer", answer?.let { JSONObject(String(it)) }).put("events", events)
    }

    // Config info: the instance's config JSON, flat (kind 1) or nested. Input: appId, config.
    fun configJson(host: Host, input: JSONObject): JSONObject {
        val config = AppLogSettings.Config(input.getString("appId"))
        return JSONObject().put("flat", IdentityProvider(1, ConfigTask(config), input.getJSONObject("config")).configJson)
            .put("nested", IdentityProvider(3, ConfigTask(config), input.getJSONObject("config")).configJson)
    }

    // Phone ids: the device's telephony set from the input; the device meta reads the
    // device id and the udid list. Input: granted, device_id, imei [], meid [].
    fun phoneIds(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val permission = android.Manifest.permission.READ_PHONE_STATE
        if (input.optBoolean("granted", true)) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java)).apply { setDeviceId(input.optString("device_id")) }
        val imei = input.optJSONArray("imei") ?: JSONArray()
        val meid = input.optJSONArray("meid") ?: JSONArray()
        for (i in 0 until imei.length()) phone.setImei(i, imei.getString(i))
        for (i in 0 until meid.length()) phone.setMeid(i, meid.getString(i))
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList((0 until imei.length()).map {
            SubscriptionInfoBuilder.newBuilder().setId(it).setSimSlotIndex(it).buildSubscriptionInfo()
        })
        return JSONObject().put("device_id", FlymeOaidProvider(app).readPhoneId() ?: JSONObject.NULL)
            .put("udid_list", VendorOaidProvider(app).readPhoneId()?.let(::JSONArray) ?: JSONObject.NULL)
    }

    // The crash SDK's and the SDK monitor's jobs.

    /** The crash SDK's init: upload addresses (the local server); once a process its globals, InitTask, the end-of-init line. */
    private fun npthStart(input: JSONObject): Application {
        val app = RuntimeEnvironment.getApplication()
        val base = System.getProperty("app.backend.baseUrl")
        LogUploader.url = base + "npth/log"
        g.g.nativeCrashUploadUrl = base + "npth/native"
        g.g.alogUploadUrl = base + "npth/alog"
        if (NpthGlobals.appContext === app) return app
        g.a = null
        NpthGlobals.appContext = app
        NpthGlobals.storage = NpthPaths(app)
        NpthGlobals.startTime = System.currentTimeMillis()
        g.q = 1
        offMain { InitTask(app, input.optBoolean("init_npth", true)).run() }
        FileUtils.appendText("${ProcessGlobals.processId} afterNpthInitAsync ${NpthGlobals.startTime}\n", ProcessGlobals.currentLifecycleLog(), true)
        return app
    }

    /** Runs the clock [millis] on in steps, the crash SDK's thread (and the main looper) keeping up. */
    private fun npthRun(millis: Long, main: Boolean = true) {
        val looper = ShadowLooper.getAllLoopers().first { it.thread.name == "npth-scheduler" }
        shadowOf(looper).idle()
        for (t in 0 until millis step 100) {
            if (main) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) else ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            shadowOf(looper).idle()
        }
    }

    private fun rows(db: Any?, sql: String) = JSONArray().also { out ->
        (db as SQLiteDatabase).rawQuery(sql, null).use { c -> while (c.moveToNext()) out.put((0 until c.columnCount).joinToString(" ") { c.getString(it) }) }
    }

    // The crash SDK's init: prints the app context its task set, the log database and store it
    // opened and its network config.
    fun npthInit(host: Host, input: JSONObject): JSONObject {
        npthStart(input)
        val provider = IdentityProvider.getInstance()!!
        return JSONObject()
            .put("app_context", g.a != null)
            .put("log_db", (provider.holder as SQLiteDatabase).path.substringAfterLast('/'))
            .put("log_store", provider.payload?.javaClass?.name)
            .put("network_config", NetworkInitializer.current?.takeIf { it === NetworkAdHelper.instance?.target }?.initialized)
    }

    // The crash SDK's handler, rechecked from 30 s on while another library replaces it.
    fun crashHandler(host: Host, input: JSONObject): JSONObject {
        npthStart(input)
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val handler = Thread.UncaughtExceptionHandler { _, _ -> }
        val checker = HandlerChecker(handler)
        checker.installHandler()
        TaskScheduler.getInstance().postDelayed(checker.recheckTask, 30_000)
        if (input.optBoolean("replace")) Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        val log = logged("npth") { npthRun(input.optLong("millis", 121_000)) }
        val installed = Thread.getDefaultUncaughtExceptionHandler() === handler
        Thread.setDefaultUncaughtExceptionHandler(before)
        return JSONObject().put("installed", installed).put("rechecks", checker.recheckCount).put("log", log)
    }

    // The crash SDK's watchdog for millis, then the main looper held up block_ms.
    fun watchdog(host: Host, input: JSONObject): JSONObject {
        npthStart(input)
        val monitor = LooperMonitor(Looper.getMainLooper(), input.optLong("blocked_after", 5_000))
        val watcher = MainThreadWatcher(monitor)
        val passes = WatchdogState.passes
        TaskScheduler.getInstance().post(watcher.nextCheck)
        npthRun(input.optLong("millis", 31_000))
        val out = JSONObject().put("passes", WatchdogState.passes - passes).put("heartbeat", FileHelper.heartbeatFile().readText())
        val log = logged("npth") {
            npthRun(input.optLong("block_ms", 6_000), main = false)
            TaskScheduler.getInstance().post(ActionRunnable(monitor, 6))
            npthRun(100, main = false)
        }
        watcher.stopped = true
        ShadowLooper.idleMainLooper()
        return out.put("blocked", monitor.blocked).put("log", log)
    }

    // The crash SDK's upload loop (ActionRunnable 19) for its reports, then the hourly trigger (20).
    fun crashUpload(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val dir = File(app.filesDir, "npth/crash").apply { mkdirs() }
        val reports = input.getJSONObject("reports")
        reports.keys().forEach { File(dir, "$it.json").writeText(reports.getJSONObject(it).toString()) }
        CrashUploader.appId = input.optString("aid")
        val uploader = CrashUploader(app)
        uploader.scheduler.post(uploader.loopTask)
        npthRun(31_000)
        val left = JSONArray(dir.list().orEmpty().sorted())
        ActionRunnable(app, 20).run()
        npthRun(100)
        return JSONObject().put("left", left).put("state", UploadState.state).put("marker", UploadTimer.markerFile().exists())
    }

    // The crash SDK's log upload of one crash (TaskRunner as its UploadCallback).
    fun logUpload(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val id = input.getString("id")
        val zip = File(CommonUtils.getUploadDir(app, id), "logs").apply { mkdirs() }
        File(zip, "logZip").writeText(input.optString("zip"))
        val logs = input.getJSONObject("logs")
        CommonUtils.getLogDir(app, id).apply { mkdirs() }.let { dir -> logs.keys().forEach { File(dir, it).writeText(logs.getString(it)) } }
        val config = UploadConfig(id)
        val events = JSONArray()
        val listener = BiConsumer<CrashType, JSONObject> { type, report -> events.put("$type $report") }
        CrashEvents.listeners.add(listener)
        val report = input.getJSONObject("report")
        offMain { TaskRunner(UploadContext(app), AppInfo(input.getString("aid")), zip, config, CrashType.valueOf(input.optString("type", "EXIT")), report).uploadLogs(report) }
        CrashEvents.listeners.remove(listener)
        return JSONObject().put("uploaded", config.uploaded).put("zip_left", zip.exists()).put("events", events)
    }

    // The ALog uploader (GenericTask 1).
    fun alogUpload(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val dir = File(app.filesDir, "alog").apply { mkdirs() }
        val texts = input.getJSONObject("files")
        val files = texts.keys().asSequence().map { File(dir, it).apply { writeText(texts.getString(it)) } }.toList()
        val params = UploadParams(input.getString("aid"), input.getString("device_id"), Application.getProcessName(), files)
        val log = logged("npth") { offMain { GenericTask(params, CrashType.NATIVE, dir.path).run() } }
        return JSONObject().put("marked", File(dir.path + ".uploaded").exists()).put("log", log)
    }

    // The crash SDK's native crash upload (DeviceInfoHelper as its JsonHandler).
    fun nativeCrashUpload(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val name = input.getString("dir")
        val dump = File(CrashFiles.crashDir(app, name).apply { mkdirs() }, "tombstone.txt").apply { writeText(input.getString("dump")) }
        CrashFiles.infoFile(app, name).writeText(input.getJSONObject("info").toString())
        val info = NativeCrashInfo(name)
        val report = input.getJSONObject("report")
        val log = logged("npth") {
            offMain { DeviceInfoHelper(NativeCrashContext(app), dump, info, CrashStore(NpthGlobals.storage, false), report).handle(report) }
        }
        return JSONObject().put("uploaded", info.uploaded).put("dump_left", dump.exists())
            .put("records", rows(CrashStore.getInstance().handle, "SELECT path, kind FROM upload")).put("log", log)
    }

    // The crash SDK's exit report: its recorder logs an activity's lifecycle, the system
    // records an exit, its collector has MultiHandler fill the report.
    fun exitReport(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val state = AppState(20)
        val recorder = object : Application.ActivityLifecycleCallbacks {
            fun log(a: Activity, lifecycle: String) = LifecycleLogTask(System.currentTimeMillis(), state, 1, lifecycle, a.javaClass.name).run()
            override fun onActivityCreated(a: Activity, b: Bundle?) = log(a, "onCreate")
            override fun onActivityStarted(a: Activity) = log(a, "onStart")
            override fun onActivityResumed(a: Activity) = log(a, "onResume")
            override fun onActivityPaused(a: Activity) = log(a, "onPause")
            override fun onActivityStopped(a: Activity) = log(a, "onStop")
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) = log(a, "onDestroy")
        }
        app.registerActivityLifecycleCallbacks(recorder)
        val activity = Robolectric.buildActivity(Class.forName(input.optString("activity", "android.app.Activity")).asSubclass(Activity::class.java)).setup()
        if (input.optBoolean("pause")) activity.pause().stop()
        app.unregisterActivityLifecycleCallbacks(recorder)
        val manager = app.getSystemService(ActivityManager::class.java)!!
        shadowOf(manager).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
            .setPid(android.os.Process.myPid()).setProcessName(Application.getProcessName()).setTimestamp(System.currentTimeMillis())
            .setReason(input.getInt("reason")).setImportance(input.optInt("importance", 100))
            .setPss(input.optLong("pss")).setRss(input.optLong("rss")).setDescription(input.optString("description"))
            .setTraceInputStream(input.optString("trace").takeIf { it.isNotEmpty() }?.let { Trace(it.toByteArray()) }).build())
        val report = FilteredReport(JSONObject())
        for (exit in manager.getHistoricalProcessExitReasons(app.packageName, 0, 1)) {
            val handler = MultiHandler(exit, 0)
            for (event in 0..5) handler.fillExitInfo(event, report)
        }
        return report.json
    }

    /** An exit's trace as the system gives it: read afresh after each close. */
    private class Trace(bytes: ByteArray) : java.io.ByteArrayInputStream(bytes) {
        override fun close() = reset()
    }

    // The crash SDK's timer (ActionRunnable 13/14) and messages sent before its handler existed (15/24).
    fun timers(host: Host, input: JSONObject): JSONObject {
        val queue = DeferredHandler()
        val dispatcher = TimeEventDispatcher(queue)
        val ticks = JSONArray()
        dispatcher.listeners.add(TimeEventListener { ticks.put(it) })
        ActionRunnable(dispatcher, input.optInt("tick", 13)).run()
        val whats = input.getJSONArray("messages")
        for (i in 0 until whats.length()) {
            val message = Message.obtain(null, whats.getInt(i))
            if (i == 0) queue.sendAtFront(message) else queue.sendDelayed(message, 1_000L * i)
        }
        if (input.optBoolean("early")) ActionRunnable(queue, input.optInt("kind", 15)).run() // before the handler exists
        val delivered = JSONArray()
        queue.handler = Handler(Looper.getMainLooper()) { delivered.put(it.what); true }
        ActionRunnable(queue, input.optInt("kind", 15)).run()
        ShadowLooper.idleMainLooper(input.optLong("millis", 61_000), TimeUnit.MILLISECONDS)
        return JSONObject().put("ticks", ticks.length()).put("delivered", delivered)
    }

    // The SDK monitor's facade: report settings, cached events flushed (AdTaskRunnable 7),
    // metrics (MonitorTask) and common logs (LifecycleLogTask 0).
    fun sdkMonitor(host: Host, input: JSONObject): JSONObject {
        val aid = input.getString("aid")
        val urls = input.getJSONArray("urls").let { a -> (0 until a.length()).map { a.getString(it) } }
        MonitorRegistry.configs[aid] = MonitorConfig().apply { reportUrls["sdk_monitor"] = urls; failRepeatBaseTime = input.optInt("retry", 15) }
        val settings = IdentityProvider(0, MonitorSettings().apply { domain = input.optString("domain") }, aid)
        val monitor = SDKMonitor(aid)
        val cache = MonitorCache()
        val events = input.getJSONArray("cached")
        for (i in 0 until events.length()) events.getJSONObject(i).let { e ->
            if (e.has("url")) cache.slaEvents.add(SlaEvent().apply { url = e.getString("url"); status = e.optInt("status") })
            else cache.serviceEvents.add(ServiceEvent().apply { serviceName = e.optString("service"); status = e.optInt("status") })
        }
        AdTaskRunnable(7, cache, monitor).run()
        val metrics = input.getJSONArray("metrics")
        for (i in 0 until metrics.length()) metrics.getJSONObject(i).let { m ->
            if (m.has("log")) LifecycleLogTask(m.optLong("time"), monitor, 0, m.getString("type"), m.getJSONObject("log")).run()
            else MonitorTask(monitor, m.optLong("start"), m.optLong("end"), m.getString("service"), m.optString("category"), m.optString("metric"), m.optInt("status"), m.optJSONObject("extra"), m.optInt("mode")).run()
        }
        return JSONObject().put("report_urls", settings.getReportUrls()?.let { JSONArray(it) }).put("retry_ms", settings.getReportRetryInterval())
            .put("custom_url", settings.getCustomReportUrl()).put("records", JSONArray(monitor.records))
    }

    // The crash SDK's init: this process's scheduled tasks posted, the main looper run [millis].
    fun scheduledTask(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        var runs = JSONArray()
        val npth = logged("npth") {
            runs = logged("ScheduledTask") {
                ScheduleTaskManager.create(Handler(Looper.getMainLooper()), app).execute()
                ShadowLooper.idleMainLooper(input.optLong("millis", 31_000), TimeUnit.MILLISECONDS)
            }
        }
        return JSONObject().put("npth", npth).put("runs", runs)
    }

    // The OAuth web page, the drama SDK's RPC callback and ad detector, the runnables and library copies.
    // The OAuth SDK's page: its activity hosts the app's OauthWebView at `url`, the web engine
    // hands it `prompts`; a kept sso-hash prompt waits for the SDK's host check (its config, time URL).
    fun oauthPage(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val url = input.getString("url")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("auth_url", url).putExtra("scope", input.optString("scope"))).setup().get()
        val webView = page.c_3
        val prompts = input.getJSONArray("prompts")
        val answers = Array(prompts.length()) { "pending" }
        val results = List(answers.size) { i -> JsPromptResult { answers[i] = "confirmed ${(it as JsPromptResult).stringResult}" } }
        for (i in answers.indices) {
            webView.webChromeClient!!.onJsPrompt(webView, url, prompts.get(i).toString(), "", results[i])
            until(2000) { answers[i] != "pending" || shadowOf(results[i]).wasCancelled() }
        }
        if (webView.promptResult != null) {
            ConfigProvider.setConfig(HostConfig(app, input.getString("api_key"), input.getString("key_hash")))
            (NetworkTask().apply { target = MultiHandler(webView.hostCheckListener, 0) } as AsyncTask<String, *, *>)
                .execute(System.getProperty("app.backend.baseUrl"))
            until { "pending" !in answers }
        }
        results.forEachIndexed { i, it -> if (shadowOf(it).wasCancelled()) answers[i] = "cancelled" }
        return JSONObject().put("answers", JSONArray(answers)).put("title", page.b.text).put("result_code", shadowOf(page).resultCode)
            .put("result", shadowOf(page).resultIntent?.getStringExtra("extra_oauth_result_json")?.let(::JSONObject))
    }

    // The OAuth SDK's result: the app's listener for its page gets `data` or `code`/`msg`.
    fun oauthResult(host: Host, input: JSONObject): JSONObject {
        val page = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val listener = NetworkAdHelper(page as Any, 1)
        if (input.has("data")) listener.onSuccess(OAuthResponse(0, "ok", input.getJSONObject("data")))
        else listener.onFailure(OAuthResponse(input.getInt("code"), input.optString("msg"), null))
        return JSONObject().put("result_code", shadowOf(page).resultCode).put("authorized", page.f)
            .put("result", JSONObject(shadowOf(page).resultIntent.getStringExtra("extra_oauth_result_json")))
    }

    // The drama SDK's RPC client: call `id` answers `status`/`body` off main (on main
    // with `on_main`) or fails with `error`; prints its handlers' messages and the error reported.
    fun rpcCallback(host: Host, input: JSONObject): JSONObject {
        val messages = CopyOnWriteArrayList<String>()
        val worker = HandlerThread("rpc").apply { start() }
        fun handler(looper: Looper) = Handler(looper) { messages.add("${it.what} ${it.arg1} ${(it.obj as? String) ?: it.obj.javaClass.simpleName}") }
        val client = n_2(handler(Looper.getMainLooper()), handler(worker.looper))
        val callback = ResultHandler(client, p_2(p_2.Request(input.getInt("id"))), input.optInt("code"))
        val answer = { if (input.has("error")) callback.a(IOException(input.getString("error"))) else callback.a(h_2(input.getInt("status"), input.optString("body"))) }
        if (input.optBoolean("on_main")) answer() else offMain { answer() }
        until(2000) { messages.isNotEmpty() }
        worker.quitSafely()
        return JSONObject().put("messages", JSONArray(messages)).put("error", (client.lastError as RpcException?)?.let { "${it.d_3} ${it.g} ${it.message}" })
    }

    // The app-log uploader: a flush callback per batch (`code`, `payload`) chained before its own.
    fun flushCallback(host: Host, input: JSONObject): JSONObject {
        val calls = JSONArray()
        var chain: FlushRetryCallback = object : FlushRetryCallback {
            override fun onFlush() { calls.put("flush") }
            override fun onRetry(i: Int) { calls.put("retry $i") }
        }
        val batches = input.getJSONArray("batches")
        for (i in batches.length() - 1 downTo 0) batches.getJSONObject(i).let { chain = ResultHandler(it.getInt("code"), it.getJSONObject("payload"), chain) }
        chain.onFlush()
        chain.onRetry(input.getInt("retry"))
        return JSONObject().put("calls", calls).put("hashes", JSONObject(app.device.FlushHistory.payloadHashes.mapKeys { "${it.key}" }))
    }

    // OkHttp's status line copy (ResultHandler kind 2).
    fun statusLine(host: Host, input: JSONObject): JSONObject =
        JSONObject().put("line", "${ResultHandler(Protocol.get(input.getString("protocol")), input.getInt("code"), input.getString("message"))}")

    // A suspended call resumed with a failure (`error`) by the dispatcher's task (AdTaskRunnable 5).
    fun coroutineFailure(host: Host, input: JSONObject): JSONObject = JSONObject().put("thrown", "${runBlocking {
        runCatching { suspendCoroutine<Any> { Thread(AdTaskRunnable(5, IOException(input.getString("error")), it)).start() } }.exceptionOrNull()
    }}")

    // OkHttp's task runner copy (tasks.WorkerRunner): a task asking to run again until it ran `runs` times.
    fun workerRunner(host: Host, input: JSONObject): JSONObject {
        val ran = CopyOnWriteArrayList<String>()
        val runner = WorkerRunner(input.getString("name"))
        runner.enqueue(object : NamedTask(input.getString("task"), true) {
            override fun getDelay(): Long {
                ran.add("${Thread.currentThread().name} on ${scheduler?.name}")
                return if (ran.size < input.getInt("runs")) TimeUnit.MILLISECONDS.toNanos(input.getLong("delay_ms")) else -1L
            }
        })
        until(5000) { ran.size >= input.getInt("runs") && runner.activeWorkers == 0 }
        return JSONObject().put("runs", JSONArray(ran))
    }

    // OkHttp's public suffix database (app.callback.TaskRunner's suffix role): reads the list asset.
    fun publicSuffixList(host: Host, input: JSONObject): JSONObject {
        val list = AppTaskRunner(0).apply { loadSuffixList() }
        return JSONObject().put("rules", JSONArray((list.result as ByteString).utf8().split('\n')))
            .put("exceptions", JSONArray((list.type as ByteString).utf8().split('\n')))
    }

    // The HTTP/2 reader copy (ConnectionTask 2, 3, 1): a peer's SETTINGS (`window`) reach a
    // connection with `streams` streams, then stream `stream` opens (the listener may `refuse` it).
    fun http2Connection(host: Host, input: JSONObject): JSONObject {
        val heard = CopyOnWriteArrayList<String>()
        val connection = Http2Connection("h2", object : Http2Connection.Listener() {
            override fun onStream(stream: Http2Stream) {
                heard.add("stream ${stream.id}")
                if (input.optBoolean("refuse")) throw IOException("refused")
            }
            override fun onSettings(connection: Http2Connection, settings: Http2Settings) { heard.add("settings ${settings.windowSize()}") }
        })
        for (id in 1..input.optInt("streams")) connection.streams[id] = Http2Stream(id, connection)
        ConnectionTask(2, Http2ConnectionHolder(connection), Http2Settings().set(Http2Settings.INITIAL_WINDOW_SIZE, input.getInt("window"))).invoke()
        val stream = Http2Stream(input.getInt("stream"), connection)
        ConnectionTask(1, connection, stream).invoke()
        until(2000) { heard.size == 2 }
        return JSONObject().put("windows", JSONArray(connection.streams.values.map { it.writeWindow })).put("acked", connection.writer.appliedSettings?.windowSize())
            .put("heard", JSONArray(heard.sorted())).put("stream_reset", stream.errorCode?.name)
    }

    // Kotlin's windowed text copy (AdLoadCallback kind 2): `text` in pieces of `size`.
    fun textChunks(host: Host, input: JSONObject): JSONObject {
        val chunks = JSONArray()
        val text = input.getString("text")
        val cut = AdLoadCallback(text, input.getInt("size")) { chunks.put("$it") }
        for (start in text.indices step input.getInt("size")) cut(start)
        return JSONObject().put("chunks", chunks)
    }

    // OkHttp's exchange finder copy (AdBridge kind 7) over `routes` "name:ok|fail|defer" (defer gives name-2 first).
    fun exchangeFinder(host: Host, input: JSONObject): JSONObject {
        class Route(val name: String, val how: String) : PlanProvider.Plan {
            override fun isReady() = false
            override fun connectFirst() = PlanProvider.ConnectResult(if (how == "defer") Route("$name-2", "ok") else null, if (how == "fail") IOException("$name unreachable") else null)
            override fun connectFinal() = PlanProvider.ConnectResult(null, null)
            override fun result() = PlannedConnection(this)
        }
        val routes = input.getJSONArray("routes").let { r -> List(r.length()) { r.getString(it).split(":").let { (n, h) -> Route(n, h) } } }
        return try {
            JSONObject().put("connected", (AdBridge(RetryPlanner(RetryPlanner.Call(), routes)).execute().plan as Route).name)
        } catch (e: IOException) {
            JSONObject().put("error", e.message).put("suppressed", JSONArray(e.suppressed.map { it.message }))
        }
    }

    // OkHttp's web socket copy (i8.RealWebSocket, IdentityProvider's socket role) with a local echo server:
    // sends `messages`, then closes with 1000; prints what its listener heard.
    fun webSocket(host: Host, input: JSONObject): JSONObject {
        val heard = CopyOnWriteArrayList<String>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { webSocket.send("echo $text") }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, reason) }
        }))
        val socket = WebSocketClient(Request.Builder().url(server.url("/ws")).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { heard.add("open ${response.code}") }
            override fun onMessage(webSocket: WebSocket, text: String) { heard.add(text) }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { heard.add("closed $code $reason") }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { heard.add("failure $t") }
        }, Random(0), 0, 0)
        socket.connect(OkHttpClient())
        val messages = input.getJSONArray("messages")
        for (i in 0 until messages.length()) socket.send(messages.getString(i))
        until { heard.count { it.startsWith("echo") } == messages.length() || heard.any { it.startsWith("failure") } }
        socket.close(1000, "bye")
        until { heard.any { it.startsWith("closed") || it.startsWith("failure") } }
        server.shutdown()
        return JSONObject().put("heard", JSONArray(heard))
    }

    // The SDKs' shared runnable (GenericTask `type`): 0 init with the app; 2 pending `ids` into the
    // account; 6 an intent for `url`; 7 a queue of `tasks` whose dispatcher takes the worker back.
    fun genericTask(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val out = JSONObject()
        when (input.getInt("type")) {
            0 -> GenericTask(0, ContextInitializer { out.put("initialized", it.packageName) }, app).run()
            2 -> {
                val account = Account("user", "app.log").also { shadowOf(AccountManager.get(app)).addAccount(it) }
                val ids = input.getJSONObject("ids")
                val cache = AccountCache(app).apply { ids.keys().forEach { pendingData[it] = ids.getString(it) } }
                GenericTask(2, cache, account).run()
                out.put("account", JSONObject(ids.keys().asSequence().associateWith { cache.accountManager.getUserData(account, it) })).put("pending", cache.pendingData.size)
            }
            6 -> GenericTask(6, Intent(Intent.ACTION_VIEW, Uri.parse(input.getString("url"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), app).run()
                .also { out.put("started", shadowOf(app).nextStartedActivity?.dataString) }
            7 -> {
                val ran = JSONArray()
                val handedBack = JSONArray()
                val queue = DispatchQueue(object : DispatchQueue.Dispatcher {
                    override fun isDispatchNeeded(queue: DispatchQueue) = true
                    override fun dispatch(queue: DispatchQueue, worker: Runnable) { handedBack.put(ran.length()); worker.run() }
                })
                for (i in 0 until input.getInt("tasks")) queue.add { ran.put(i) }
                GenericTask(7, queue, queue.nextTask()).run()
                out.put("ran", ran.length()).put("handed_back_after", handedBack)
            }
        }
        return out
    }

    // The SDKs' action runnable (ActionRunnable `type` 4, 8-11, 21, 22, other), with `settings`,
    // `prefs`, `state` or `size` where the job takes one.
    fun actionRunnable(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val out = JSONObject()
        val target: Any = when (input.getInt("type")) {
            4 -> PendingCall { out.put("executed", true) }
            8 -> Robolectric.buildActivity(H5Activity::class.java, Intent().putExtra("url", "about:blank")).setup().get().let { ReloadAction(View(it), it) }
            9 -> SettingsLoader { input.getJSONObject("settings") }
            10 -> SpReader(app.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE).apply { input.getJSONObject("prefs").let { j -> j.keys().forEach { edit().putString(it, j.getString(it)).commit() } } })
            11 -> StateTask(StateMachine(0).apply { pendingState = input.getInt("state"); onMove = { from, to -> out.put("moved", "$from -> $to") } })
            21 -> BusyFlag().apply { busy = true }
            22 -> ActionRunnable({ out.put("inner_ran", true); error("inner failed") })
            else -> DynamicRender({ TextView(it) }, app, View(app).apply { layout(0, 0, input.getInt("size"), input.getInt("size")) })
                .apply { listener = DynamicRender.Listener { view, w, h -> out.put("rendered", "${view.javaClass.simpleName} ${w}x$h") } }
        }
        ActionRunnable(target, input.getInt("type")).run()
        when (target) {
            is ReloadAction -> out.put("reloads", shadowOf(target.page.webView).reloadInvocations).put("loading_visibility", target.loadingView.visibility)
            is SettingsLoader -> out.put("settings", target.settings)
            is SpReader -> out.put("values", JSONObject(target.values))
            is BusyFlag -> out.put("busy", target.busy)
        }
        return out
    }

    // The ad SDK's logged task (DrawLoadTask 1): an action on `thread` that fails with `error`.
    fun loggedTask(host: Host, input: JSONObject): JSONObject {
        val lines = logged("AppLog") { DrawLoadTask(ActionRunnable({ error(input.getString("error")) }), input.getString("thread")).run() }.optString(0).lines()
        return JSONObject().put("logged", lines.first()).put("error", lines.firstOrNull { input.getString("error") in it })
    }

    // The ad SDK's image loader (NetworkTask 0): a `width` x `height` PNG from a local server into an image view.
    fun imageLoad(host: Host, input: JSONObject): JSONObject {
        val png = okio.Buffer().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(input.getInt("width"), input.getInt("height"), 1), "png", it.outputStream()) }
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(png)) }
        val view = ImageView(RuntimeEnvironment.getApplication())
        (NetworkTask(view) as AsyncTask<String, *, *>).execute(server.url("/ad.png").toString())
        until(5000) { view.drawable != null }
        server.shutdown()
        return JSONObject().put("image", (view.drawable as? BitmapDrawable)?.bitmap?.let { "${it.width}x${it.height}" })
    }

    // The drama SDK's player (proguard/a/d.kt, its video service): preload `vid` by `size`, ask about `errors`.
    fun videoService(host: Host, input: JSONObject): JSONObject {
        val service: IVideoService = d().apply { init() }
        val feed = Feed().apply { video = VideoM().apply { vid = input.getString("vid") } }
        service.preload(feed, input.getLong("size"))
        val errors = input.getJSONArray("errors").let { e -> List(e.length()) { e.getInt(it) } }
        return JSONObject().put("version", service.version).put("cached", service.getCacheSize(feed))
            .put("retryable", JSONArray(errors.filter { service.isErrorRetryable(it) })).put("codec", JSONArray(errors.filter { service.isErrorCodec(it) }))
            .put("player", service.createTTPlayer(RuntimeEnvironment.getApplication()).javaClass.name)
    }

    // The drama SDK's init: its shared commonsdk service (read on two threads) and its ad detector
    // (proguard3/h/b.kt), whose config names `ad_activity` (class) as an ad activity of `ad_type`. The
    // host shows that activity and the `other` one, closes the ad (unless `close` is false), and asks
    // the detector after `delay_ms`; a registered observer prints what it was told.
    fun commonSdk(host: Host, input: JSONObject): JSONObject {
        var other: Any? = null
        offMain { other = CommonSdkHolder.service }
        val told = JSONArray()
        val adActivity = input.optString("ad_activity")
        val detector = AdDetector().apply {
            a(DetectorInitConfig(RuntimeEnvironment.getApplication(), if (adActivity.isEmpty()) emptyMap() else mapOf(adActivity to input.getInt("ad_type"))))
            a(IAdObserver { told.put(detectedEvent(it)) })
        }
        fun show(name: String) = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java)).setup()
        val ad = adActivity.takeIf { it.isNotEmpty() }?.let(::show)
        input.optString("other").takeIf { it.isNotEmpty() }?.let(::show)
        if (input.optBoolean("close", true)) ad?.pause()?.stop()?.destroy()
        var detected: DetectResult<AdEvent>? = null
        detector.a(input.getLong("delay_ms"), IDetectCallback { detected = it })
        ShadowLooper.idleMainLooper(input.getLong("delay_ms"), TimeUnit.MILLISECONDS)
        return JSONObject().put("shared", other === CommonSdkHolder.service)
            .put("detected", detected?.let { "${it.success} ${it.code}" + (it.data?.let { e -> " " + detectedEvent(e) } ?: "") }).put("observer", told)
    }

    private fun detectedEvent(event: AdEvent) = "${event.type} ${event.adType} ${event.extra.getString("activity_name")}"
}
