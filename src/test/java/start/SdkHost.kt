package start

import ads.bridge.AdLoadRequest
import ads.bridge.KsAdContext
import ads.bridge.MarketLaunchTask
import ads.bridge.ThreadUtils
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.download.model.DownloadEventModel
import app.download.pause.ScheduleTaskManager
import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration
import com.bytedance.msdk.adapter.ks.KsNativeLoader
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import market.store.StoreService
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import sdk.GlobalInfo
import service.ServiceConnector
import testing.Host
import ad.adapter.AdTaskRunnable
import ad.adapter.GenericTask
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Message
import app.callback.MultiHandler
import app.callback.TaskRunner
import app.crash.NativeCrashContext
import app.crash.NativeCrashInfo
import app.device.ActionRunnable
import app.device.MainThreadWatcher
import app.device.NpthPaths
import app.device.TimeEventDispatcher
import app.files.CrashFiles
import app.identity.IdentityProvider
import app.init.DeviceInfoHelper
import app.init.InitTask
import app.init.NpthGlobals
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
import app.state.AppState
import app.store.CrashStore
import app.util.RomVersionUtils
import com.apm.insight.CrashType
import com.apm.insight.g
import com.bytedance.framwork.core.apm.SDKMonitor
import common.AppInfo
import crash.CrashEvents
import crash.HandlerChecker
import crash.LogUploader
import crash.UploadConfig
import crash.UploadContext
import device.UploadParams
import java.io.File
import java.time.Duration
import java.util.function.BiConsumer
import kotlin.collections.l_2
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowSystemClock
import report.ReportFilterUtils
import runtime.LooperMonitor
import scheduler.TaskScheduler
import support.FileHelper
import timer.DeferredHandler
import timer.TimeEventListener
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

    // The download library (B.md J18): opens the store page for a package, then sends the store's
    // service the request made from the settings' template. Input: package, ad id, settings.
    fun marketOpen(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        GlobalInfo.settings = input.optJSONObject("settings") ?: JSONObject()
        deviceService(Intent(ServiceConnector.ACTION).setPackage(ServiceConnector.STORE_PACKAGE), StoreService::class.java)
        val requests = StoreService.REQUESTS.size
        val events = logged("DownloadEvent") {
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
            .put("cb_test", app.getSharedPreferences("cb_test", 0).getString("ks", null))
    }

    // Kuaishou adapters for the mediation SDK (B.md J1-J7).

    // GDT adapters for the mediation SDK (B.md J8-J13, C.md J6, D1.md J13, D2.md J11).

    // The ad download manager, market and app-link jobs (C.md J2-J5, D1.md J12, D2.md J7-J10, B.md J16-J17).

    // The app-log engine's jobs (D1.md J1-J7, D2.md J2-J4, J16-J18).

    // The crash SDK's and the SDK monitor's jobs (D1.md J8-J11, D2.md J5-J6, C.md J9, B.md J19).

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
        RomVersionUtils.appendText("${l_2.n} afterNpthInitAsync ${NpthGlobals.startTime}\n", l_2.o(), true)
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

    // The crash SDK's init (D2.md J5): prints the app context its task set, its log and network config.
    fun npthInit(host: Host, input: JSONObject): JSONObject {
        npthStart(input)
        l_2.i("npth init done")
        val provider = IdentityProvider.getInstance()!!
        return JSONObject()
            .put("app_context", g.a != null)
            .put("log_db", (provider.holder as SQLiteDatabase).path.substringAfterLast('/'))
            .put("log_store", provider.payload?.javaClass?.name)
            .put("log", rows(provider.holder, "SELECT content FROM npth_log"))
            .put("network_config", NetworkInitializer.current?.takeIf { it === NetworkAdHelper.instance?.target }?.initialized)
    }

    // The crash SDK's handler (D1.md J8), rechecked from 30 s on while another library replaces it.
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

    // The crash SDK's watchdog (D1.md J8) for millis, then the main looper held up block_ms.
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

    // The crash SDK's upload loop (D1.md J9, ActionRunnable 19) for its reports, then the hourly trigger (20).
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

    // The crash SDK's log upload of one crash (D1.md J9, TaskRunner as its UploadCallback).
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

    // The ALog uploader (B.md J19, GenericTask 1).
    fun alogUpload(host: Host, input: JSONObject): JSONObject {
        val app = npthStart(input)
        val dir = File(app.filesDir, "alog").apply { mkdirs() }
        val texts = input.getJSONObject("files")
        val files = texts.keys().asSequence().map { File(dir, it).apply { writeText(texts.getString(it)) } }.toList()
        val params = UploadParams(input.getString("aid"), input.getString("device_id"), Application.getProcessName(), files)
        val log = logged("npth") { offMain { GenericTask(params, CrashType.NATIVE, dir.path).run() } }
        return JSONObject().put("marked", File(dir.path + ".uploaded").exists()).put("log", log)
    }

    // The crash SDK's native crash upload (D2.md J5, DeviceInfoHelper as its JsonHandler).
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

    // The crash SDK's exit report (D1.md J10): its recorder logs an activity's lifecycle, the system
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
        val report = ReportFilterUtils(JSONObject())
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

    // The crash SDK's timer (D1.md J11, ActionRunnable 13/14) and messages sent before its handler existed (15/24).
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
        val delivered = JSONArray()
        queue.handler = Handler(Looper.getMainLooper()) { delivered.put(it.what); true }
        ActionRunnable(queue, input.optInt("kind", 15)).run()
        ShadowLooper.idleMainLooper(input.optLong("millis", 61_000), TimeUnit.MILLISECONDS)
        return JSONObject().put("ticks", ticks.length()).put("delivered", delivered)
    }

    // The SDK monitor's facade (D2.md J6, B.md J19): report settings, cached events flushed (AdTaskRunnable 7),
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

    // The crash SDK's init (C.md J9): this process's scheduled tasks posted, the main looper run [millis].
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
}
