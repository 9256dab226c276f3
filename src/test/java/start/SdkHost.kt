package start

import ad.adapter.AdTaskRunnable
import ad.adapter.DownloadInstallTask
import ad.adapter.GenericTask
import ads.bridge.AdLoadRequest
import ads.bridge.DeepLinkRunnable
import ads.bridge.KsAdContext
import ads.bridge.MarketLaunchTask
import ads.bridge.MarketRequest
import ads.bridge.ThreadUtils
import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.ad.model.AdModel
import app.callback.FeedLoadCallback
import app.callback.TaskRunner
import app.common.MiuiMarketHandler
import app.device.ActionRunnable
import app.device.AppLinkTracker
import app.device.DialogResult
import app.dialog.NativeAdNotifier
import app.download.AdEventHandler
import app.download.DeepLinkManager
import app.download.DownloadDeleteCallback
import app.download.DownloadHandler
import app.download.DownloadTask as AdDownloadTask
import app.download.DownloadTaskCallback
import app.download.PauseCallback
import app.download.PermissionRequest
import app.download.core.DownloadDispatcher
import app.download.entity.NativeDownloadModel
import app.download.install.InstallChain
import app.download.model.DownloadEventModel
import app.download.model.ModelBundle
import app.download.model.ModelManager
import app.download.model.TaskStore
import app.download.pause.ApiProvider
import app.download.pause.ApkSizeDeleteCallback
import app.download.pause.MultiTypeHolder
import app.download.pause.PauseOptimiseChecker
import app.download.pause.PauseOptimiseReporter
import app.download.pause.PercentDeleteCallback
import app.download.pause.PercentDialogCallback
import app.download.pause.ScheduleTaskManager
import app.download.task.InstallTask
import app.identity.IdentityProvider
import app.info.DownloadInfo
import app.init.DeviceInfoHelper
import app.install.InstallHandler
import app.listener.ExitListener
import app.model.AdModel as EventAdModel
import app.model.DownloadItem
import app.model.DownloadRecord
import app.oaid.DownloadStatusCallback
import callbacks.ApkSizeDialogCallback
import com.bytedance.applog.AppLog
import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration
import com.bytedance.msdk.adapter.ks.KsNativeLoader
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.downloader.a.gk
import com.ss.android.socialbase.downloader.downloader.e as Downloader
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.i.z_2 as DownloaderSettings
import com.ss.android.socialbase.downloader.pf.m_2
import com.ss.android.socialbase.downloader.z.z_2 as AppStateTracker
import dialog.ConfirmCallback
import download.DownloadTaskList
import install.InstallCheck
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import market.store.StoreService
import model.MarketAdModel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sdk.GlobalInfo
import service.ServiceConnector
import task.TaskWrapper
import testing.Host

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
            .put("cb_test", app.getSharedPreferences("cb_test", 0).getString("ks", null))
    }

    // The crash SDK's init (C.md J9): the scheduled tasks are made for this process and posted;
    // the main looper then runs for [millis] (default 31 s). Its log line goes through l_2.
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

    // Kuaishou adapters for the mediation SDK (B.md J1-J7).

    // GDT adapters for the mediation SDK (B.md J8-J13, C.md J6, D1.md J13, D2.md J11).

    // The ad download manager, market and app-link jobs (C.md J2-J5, D1.md J12, D2.md J7-J10, B.md J16-J17).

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
        FeedLoadCallback.getInstance(null).put(d.optString("key"), null, info)
        return model.DownloadTask().apply { downloadId = info.e(); taskKey = d.optString("key"); pauseOptimiseEnabled = true }
    }

    // The download library's pause (C.md J2, D2.md J9 kind 10): the pause checkers, a prompt's answer.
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
                val pending: NativeAdNotifier = if (TTDelegateActivity.promptKind == 7) ApiProvider.pendingCallback!! else ApiProvider.pendingApkCallback!!
                if (input.optString("answer") == "pause") pending.onPauseOptimiseCancel() else pending.onPauseOptimise()
            }
        }
        return JSONObject().put("taken_by", takenBy).put("prompt", TTDelegateActivity.promptTask?.let {
            "${TTDelegateActivity.promptKind} ${TTDelegateActivity.promptMessage} [${TTDelegateActivity.promptPositive}/${TTDelegateActivity.promptNegative}]" })
            .put("downloader", downloaderSeen(from, task.downloadId)).put("events", events)
    }

    // The download library's cancel prompt of a near-complete download (C.md J3).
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

    // The download library's download and install tracking (C.md J4).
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
            AdEventHandler.openDelegateActivity(id)
            AdEventHandler(InstallTask(id), 10).setInstallFlag()
            val chain = InstallChain()
            input.getJSONArray("checks").let { c -> (0 until c.length()).forEach { i -> chain.steps.add { _, next, cb -> if (c.getBoolean(i)) next.run() else cb.onResult(false) } } }
            val timeouts = ConcurrentHashMap<Long, Runnable>(mapOf(id to Runnable { retried.put(id) }))
            chain.runStep(downloads.gz(id.toInt()), 0, DownloadTaskCallback(AdEventHandler(timeouts, 11), handler, input.optInt("type", 4), model))
            ShadowLooper.idleMainLooper()
        }
        return JSONObject().put("downloader", downloaderSeen(from, id.toInt())).put("opened", activitiesStarted()).put("retried", retried)
            .put("install_flag", TaskStore.instance.tasks[id]?.installFlag?.get()).put("events", events)
    }

    // The download library's MIUI market deep link (C.md J5, B.md J17, D2.md J8); the start points the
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
        var events = JSONArray()
        val statuses = logged("DownloadTask") {
            events = appLogSent {
                DeepLinkRunnable(1, DeepLinkManager(0), DownloadItem(input.getString("url"), model.packageName), handler).run()
                until { AppLog.EVENTS.size > before || downloads.actions.size > from }
            }
        }
        return JSONObject().put("opened", activitiesStarted()).put("statuses", statuses).put("downloader", downloaderSeen(from, input.getInt("id"))).put("events", events)
    }

    // The download library's market page (D2.md J8): the fetched page (html) or the fetch's error.
    fun marketPage(host: Host, input: JSONObject): JSONObject {
        val callback = IdentityProvider(0, MarketRequest(RuntimeEnvironment.getApplication(), input.getString("package"), DownloadEventModel(input.getLong("id"))), JSONObject())
        TTDelegateActivity.marketPackage = null
        activitiesStarted()
        val events = appLogSent { if (input.has("error")) callback.onMarketError(IOException(input.getString("error"))) else callback.onInputValueParsed(input.getString("html")) }
        return JSONObject().put("market_page", TTDelegateActivity.marketPackage?.let { "$it ${TTDelegateActivity.marketAdId} ${TTDelegateActivity.marketAppId}" })
            .put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's app-link check (D1.md J12, D2.md J7, B.md J16: AdTaskRunnable 6): the user
    // leaves for the target app (seen opening when opens) and comes back.
    fun appLinkCheck(host: Host, input: JSONObject): JSONObject {
        val model = AdModel().apply { linkType = 4; openUrl = input.getString("link") }
        val record = DownloadRecord(input.getLong("id"), input.optJSONObject("extra")).apply { settings = input.getJSONObject("settings") }
        downloaderSettings(DownloaderSettings.dl(), input.optJSONObject("global"))
        activitiesStarted()
        val events = appLogSent {
            appForeground(false)
            AdTaskRunnable(6, IdentityProvider(5, model.openUrl, model), record).run()
            record.opened = input.optBoolean("opens")
            appForeground(true)
            ShadowLooper.idleMainLooper(record.settings.optLong("app_link_check_count", 10) + 1, TimeUnit.SECONDS)
        }
        return JSONObject().put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's delegate activity with the app-link dialog (D2.md J7).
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

    // The download library's store opening on an ad click (D1.md J12: TaskRunner's market action).
    fun marketClick(host: Host, input: JSONObject): JSONObject {
        downloaderSettings(DownloaderSettings.dl(), input.optJSONObject("global"))
        val model = MarketAdModel(input.getLong("id")).apply { openUrl = input.optString("open_url", null) }
        activitiesStarted()
        var result: Any? = null
        val events = appLogSent { result = TaskRunner(null, RuntimeEnvironment.getApplication(), Uri.parse(input.getString("url")), model, null, null, null).openMarket() }
        return JSONObject().put("result", result).put("opened", activitiesStarted()).put("events", events)
    }

    // The download library's storage-permission request (D2.md J9 kinds 9, 18).
    fun downloadPermission(host: Host, input: JSONObject): JSONObject {
        val id = input.getInt("id")
        val start = IdentityProvider(null, dl(id, 0, 0), DownloadHandler(RuntimeEnvironment.getApplication(), id.toLong(), null))
        val callback = IdentityProvider(PermissionRequest { start.onPauseOptimise() }, AdDownloadTask(0).apply { eventModel = DownloadEventModel(id.toLong()) }, 9, false)
        val toasts = ShadowToast.shownToastCount()
        val from = downloads.actions.size
        val events = appLogSent { if (input.optBoolean("granted")) callback.onPauseOptimise() else callback.onInputValueParsed(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        return JSONObject().put("toast", if (ShadowToast.shownToastCount() > toasts) ShadowToast.getTextOfLatestToast() else null)
            .put("downloader", downloaderSeen(from, id)).put("events", events)
    }

    // The downloader's exit check (D2.md J10): the back dialog of a finished download (file).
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

    // The download library's chores (B.md J16, D1.md J12: AdTaskRunnable 2, 8, 4, GenericTask 9,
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
        return JSONObject().put("md5", app.getSharedPreferences("sp_ttdownloader_md5", 0).getString("${record.id}", null))
            .put("service", shadowOf(app).nextStartedService?.run { "${component?.className} $action" }).put("install_handling", handling)
            .put("downloader", downloaderSeen(from, *ids.toIntArray())).put("status_reported", reported).put("installed", JSONArray(m_2.installs.drop(installs).map { it.e() }))
    }

    // The app-log engine's jobs (D1.md J1-J7, D2.md J2-J4, J16-J18).

    // The crash SDK's and the SDK monitor's jobs (D1.md J8-J11, D2.md J5-J6, C.md J9, B.md J19).

    // The OAuth web page, the drama SDK's RPC callback and ad detector, the runnables and library copies.
}
