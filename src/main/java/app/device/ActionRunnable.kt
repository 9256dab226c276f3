/*
 * Runs one of many unrelated jobs chosen by an integer code, always against the single stored
 * target, which run() casts to the class that code expects, so a target of the wrong class fails
 * with ClassCastException. The jobs include view exposure checks, log flushing, OAID fetching and
 * caching, deleting old identifier files, watchdog heartbeats, draining message queues, delayed
 * deep-link checks, crash upload loops and a worker task loop. Several cases post themselves or a
 * related runnable again after 500 ms or 30 s, forming periodic loops that run until a stop flag
 * or limit is hit. Cases 2 and 23 share one flow: lock, publish the cached model, query the
 * provider, persist a new model, then unlock and notify in finally.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.View
import applog.LogcatLogger
import bridge.LinkBridge
import com.apm.insight.Npth
import com.bytedance.applog.AppLog
import com.bytedance.applog.IOaidObserver
import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.downloader.downloader.dl
import common.BusyFlag
import crash.HandlerChecker
import deeplink.DelayedLinkCheck
import deeplink.LinkChecker
import download.DownloadTask
import events.EventReporter
import install.InstallCheck
import linkconfig.LinkSettings
import listeners.LinkListener
import logs.DebugLog
import process.ProcessUtils
import receiver.DownloadReceiverRegistrar
import receiver.ReceiverTask
import render.DynamicRender
import results.ExtendedOaidResult
import runtime.LooperMonitor
import scheduler.MarkerFiles
import scheduler.QueuedHandler
import scheduler.QueuedMessage
import scheduler.SchedulerConstants
import scheduler.TaskScheduler
import scheduler.UploadSwitch
import settings.SettingsLoader
import settings.SpReader
import statemachine.StateTask
import support.FileHelper
import tasks.WorkerRunner
import timer.DeferredHandler
import timer.TimeEventListener
import timer.TimedMessage
import tracking.ExtendedResult
import tracking.OaidLoader
import upload.CrashUploader
import upload.UploadState
import upload.UploadTimer
import util.CommonUtils
import watchdog.WatchdogState
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Level

/**
 * Runs one of several actions on [target]; [type] selects which one.
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable{

    /**
     * A wrapped Kotlin lambda gets code 17, whose case just invokes it and drops its result.
     */
    constructor(function: Function0<*>) : this(function, 17)

    /**
     * Runs the runner's queued tasks on the current thread until none is left.
     */
    private fun runWorkerLoop() {
        // Keeps taking tasks from the runner and running them on the calling thread, so one call
        // can run many tasks in a row.
        val runner = target as WorkerRunner
        // The worker count and the first task are taken together under the runner's monitor, so
        // both change as one step; with no task the method returns at once.
        var task = synchronized(runner) {
            runner.activeWorkers++
            runner.nextTask()
        } ?: return

        // The thread's own name is saved so it can be put back on every exit path, while during a
        // run the thread carries the task's name.
        val thread: Thread = Thread.currentThread()
        val oldName: String = thread.name
        while (true) {
            val next = try {
                thread.name = task.name
                val logger = runner.logger
                val queue = task.queue!!
                // FINE is checked once per task, so with logging off no clock is read and
                // logElapsed stays -1 and is never used.
                val loggingEnabled: Boolean = logger.isLoggable(Level.FINE)
                val logElapsed: Long = if (loggingEnabled) {
                    val now = System.nanoTime()
                    CommonUtils.logTask(logger, task, queue, "starting")
                    now
                } else {
                    -1L
                }
                // The value runOnce returns is handed to afterRun together with true to mark a
                // successful run.
                val previousDelayNanos: Long = try {
                    task.runOnce()
                } catch (e: Throwable) {
                    if (loggingEnabled) {
                        CommonUtils.logTask(logger, task, queue,
                                "failed a run in " + CommonUtils.formatDuration(System.nanoTime() - logElapsed))
                    }
                    // Rethrown after logging so the outer handler records the run as failed.
                    throw e
                }
                if (loggingEnabled) {
                    CommonUtils.logTask(logger, task, queue,
                            "finished run in " + CommonUtils.formatDuration(System.nanoTime() - logElapsed))
                }

                // Recording the result and choosing the next task happen under one lock, so this
                // run is accounted for before another task is picked.
                synchronized(runner) {
                    WorkerRunner.afterRun(runner, task, previousDelayNanos, true)
                    runner.nextTask()
                }
            } catch (failure: Throwable) {
                // On failure the run is recorded with -1 and false and the name is restored. Any
                // throwable other than InterruptedException is then rethrown. An interrupt has its
                // flag set again and the loop just ends.
                try {
                    synchronized(runner) {
                        WorkerRunner.afterRun(runner, task, -1L, false)
                    }
                    if (failure !is InterruptedException) {
                        throw failure
                    }
                    Thread.currentThread().interrupt()
                } finally {
                    thread.name = oldName
                }
                return
            }
            // No further task means the name goes back and the loop ends; otherwise the next task
            // runs in this same loop.
            if (next == null) {
                thread.name = oldName
                return
            }
            task = next
        }
    }

    override fun run() {
        when(type) {
            // Code 0: checks tracked views of the activity held by the monitor's weak reference;
            // if the reference is cleared, nothing runs. Any failure is logged with code 7 and not
            // rethrown.
            0 -> {

                (target as ManagerHub).let { t ->
                    val manager = t.manager
                    val activity = manager.monitor.activityRef.get() as Activity?

                    if (activity != null) {
                        val appLog = manager.appLog

                        try {
                            val views = manager.viewMap.get(activity) as WeakHashMap<*, *>?
                            if (views != null) {
                                // A tracked view that has come on screen since the last check gives one exposure event.
                                for (entry in views.entries) {
                                    val data = entry.value as ViewExposureData
                                    // A view counts as shown only when isShown is true and part of
                                    // it lies inside the visible screen area, so a view scrolled
                                    // half off screen still counts.
                                    val shown = (entry.key as View).let { it.isShown && it.getGlobalVisibleRect(Rect()) }
                                    if (shown && !data.exposed) {
                                        AppLog.onEventV3(data.eventName, data.params)
                                    }
                                    // The flag follows the latest state, so a view that leaves the
                                    // screen and comes back fires a second event.
                                    data.exposed = shown
                                }
                            }
                        } catch (th: Throwable) {
                            appLog.logger.error(7, th, "Run task failed")
                        }
                    }

                }
            }

            // Code 1: flushes only when getConfig is not blocked, a config exists, it is not
            // closed and the "enter_background_not_send" preference is false, which it is when
            // missing.
            1 -> {
                (target as LogEngine).let { t ->
                    var config: EngineConfig? = null
                    if (!t.isApiBlocked("getConfig")) {
                        config = t.configManager.config
                    }
                    if (config != null) {
                        if (!config.closed && !config.preferences.getBoolean(
                                "enter_background_not_send",
                                false
                            )
                        )
                            (target as LogEngine).flush()
                    }

                }
            }

            // Code 2: refreshes the OAID under the fetcher's lock and publishes it through static
            // fields, observers and the callback.
            2 -> {
                (target as OaidFetcher).let { t ->
                    val oaidHelper = t.storage
                    val lock = t.lock

                    (LogcatLogger.getInstance() as LogcatLogger)
                        .log(1, null, "Oaid#initOaid")

                    try {

                        lock.lock()

                        (LogcatLogger.getInstance() as LogcatLogger)
                            .log(1, null, "Oaid#initOaid exec")

                        // The cached model is published first, so the static oaid and params hold
                        // the previous value even if the provider gives nothing this time.
                        val curOaidModel: OaidModel? = oaidHelper.readModel()
                        (LogcatLogger.getInstance() as LogcatLogger)
                            .log(1, null, "Oaid#initOaid fetch={}", curOaidModel)

                        if (curOaidModel != null) {
                            OaidFetcher.oaid = curOaidModel.oaid
                            OaidFetcher.params = curOaidModel.toParams()
                        }
                        val start: Long = SystemClock.elapsedRealtime()

                        val context: Context = t.context
                        val supportProvider = t.provider
                        // With no provider, or no result from it, both pair values are null and no
                        // new model is built.
                        val retProvider: OaidResult? =
                            supportProvider?.fetch(context)

                        val providerResult:Pair<String?, Boolean?> = if (supportProvider != null && retProvider != null) {
                            //本次获取到的oaid
                            val newOaid: String? = retProvider.oaid
                            val isTracking: Boolean? = retProvider.tracking
                            // Extra data is stored only for an ExtendedOaidResult; otherwise
                            // providerExtra keeps its earlier value, which still goes into the new
                            // model.
                            if (retProvider is ExtendedOaidResult) {
                                t.providerExtra = retProvider.extra
                            }
                            Pair(newOaid,isTracking)
                        }else{
                            Pair(null,null)
                        }

                        // elapsedTime covers only the provider call, not the cache read before it.
                        val elapsedTime = SystemClock.elapsedRealtime() - start
                        var newOaidModel: OaidModel? = null

                        // A new model is saved as JSON under the key "oaid"; apply() writes it in
                        // the background, and the last constructor argument is 0 here but 1 in
                        // case 23.
                        if (providerResult.first != null) {
                            var vcId: String? = null
                            // The source type is the cached fetchCount plus one, so a cached count
                            // of 2 gives 3; with no cache it stays -1 and is raised to 1 below.
                            var oaidSourceType: Int = -1
                            if (curOaidModel != null) {
                                vcId = curOaidModel.vcId
                                oaidSourceType = curOaidModel.fetchCount.toInt() + 1
                            }
                            // A vcId kept in the cache is reused, so once set it stays the same
                            // across fetches; only a missing or empty one gets a fresh random
                            // UUID.
                            if (TextUtils.isEmpty(vcId)) {
                                vcId = UUID.randomUUID().toString()
                            }
                            if (oaidSourceType <= 0) {
                                oaidSourceType = 1
                            }
                            // 总是接受新的oaid
                            newOaidModel = OaidModel(
                                providerResult.first,
                                vcId,
                                providerResult.second,
                                elapsedTime,
                                System.currentTimeMillis(),
                                oaidSourceType,
                                t.providerExtra,
                                0
                            )
                            (oaidHelper.preferences as SharedPreferences).edit()
                                .putString("oaid", newOaidModel.toJson().toString()).apply()

                        }

                        if (newOaidModel != null) {
                            OaidFetcher.oaid = newOaidModel.oaid
                            OaidFetcher.params = newOaidModel.toParams()
                        }
                        (LogcatLogger.getInstance() as LogcatLogger)
                            .log(1, null, "Oaid#initOaid oaidModel={}", newOaidModel)

                    } finally {

                        // The lock is released first, then observers and the callback get whatever
                        // oaid and params are current, even after an exception, so they may see
                        // the cached or a null value.
                        lock.unlock()
                        OaidFetcher.notifyObservers(
                            IOaidObserver.Oaid(
                                OaidFetcher.oaid
                            ), OaidFetcher.currentState()
                        )
                        val callback = OaidFetcher.callback
                        if (callback != null) {
                            callback.onResult(OaidFetcher.params)
                        }
                    }

                }
            }
            // Code 3: for each directory, deletes six named .dat files.
            3 -> {
                (target as DeprecatedFileCleaner).let { t ->
                    val dirStr = t.directories

                    try {
                        // Null or empty directory entries are skipped; a failure on one file is
                        // logged and the loop goes on to the next name.
                        for (dir in dirStr.indices) {
                            val nameArray = arrayOf(
                                "openudid",
                                "clientudid",
                                "serial_number",
                                "sim_serial_number",
                                "udid",
                                "device_id"
                            )
                            for (fileName in nameArray) {
                                try {
                                    val dirPath: String? = dirStr[dir] as String?
                                    if (!TextUtils.isEmpty(dirPath)) {
                                        // For a directory "/d" and the name "udid" the path is
                                        // "/d/udid.dat".
                                        val path = FileHelper.newBuilder(dirPath).append(File.separator)
                                            .append(fileName)
                                            .append(".dat")
                                            .toString()
                                        val file = File(path)

                                        if (file.exists()) {
                                            // The result of delete is not checked, so a file that
                                            // could not be removed is left without notice.
                                            file.delete()
                                        }
                                    }
                                } catch (e: Exception) {
                                    (LogcatLogger.getInstance() as LogcatLogger).error(
                                        null,
                                        "DeprecatedFileCleaner execute failed",
                                        e
                                    )
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }

                }
            }
            // Code 4: hands the work to the call's delegate.
            4 -> {
                (target as PendingCall).let { t ->
                    t.delegate.execute()
                }
            }

            // Code 5: passes the model's download id to the downloader library call.
            5 -> {
                (target as DownloadTask).let { t ->
                    com.ss.android.socialbase.downloader.downloader.e.g(t.context).dl(t.model.downloadId())
                }
            }

            // Code 6: runs the looper check; any throwable is logged under "NPTH_CATCH" instead of
            // reaching the thread that posted this runnable.
            6 -> {
                try {
                    (target as LooperMonitor).check()
                } catch (th: Throwable) {
                    com.apm.insight.b.a_5
                    DeviceUtils.logError(
                        "NPTH_CATCH", th
                    )
                }
            }
            // Code 7: one watchdog tick. It repeats every 500 ms until the watcher is stopped, and
            // once stopped no repost happens, so the loop ends.
            7 -> {

                (target as MainThreadWatcher).let { t ->
                    if (!t.stopped) {
                        (t.monitor as LooperMonitor).let {
                            // Waits until no other thread holds the monitor's lock.
                            synchronized(it.lock) {
                            }

                            // The monitor's task runs only after the lock wait above has passed.
                            it.task.run()
                        }
                        // The tick time uses uptime, while the heartbeat file below stores
                        // wall-clock milliseconds.
                        MainThreadWatcher.lastCheckTime = SystemClock.uptimeMillis()
                        WatchdogState.update()
                        // The next check is posted before the heartbeat write, so a slow or
                        // failing write does not stop the ticking.
                        TaskScheduler.getInstance().postDelayed((target as MainThreadWatcher).nextCheck as ActionRunnable, 500L)
                        val currentTime = MainThreadWatcher.lastCheckTime
                        // The heartbeat file is rewritten at most once per 30 s: with the last
                        // touch at 10000, a tick at 39999 skips and one at 40000 writes.
                        if (currentTime - FileHelper.lastTouchTime >= 30000L) {
                            FileHelper.lastTouchTime = currentTime
                            try {
                                val file = FileHelper.heartbeatFile()
                                // The file is overwritten, not appended to, so it always holds one
                                // timestamp; an IOException is ignored and the tick still ends
                                // normally.
                                CommonUtils.writeText(
                                    System.currentTimeMillis().toString(),
                                    file, false
                                )
                            } catch (ignored: IOException) {
                            }
                        }
                    }
                }

            }
            // Code 8: INVISIBLE hides the loading view but keeps its layout space, then the page's
            // web view reloads.
            8 -> {
                (target as ReloadAction).let { t ->
                    t.loadingView.visibility = View.INVISIBLE
                    t.page.let {
                        it.webView.reload()
                    }

                }
            }
            // Code 9: asks the settings loader to refresh.
            9 -> {
                (target as SettingsLoader).let { t ->
                    t.refresh()
                }
            }
            // Code 10: a failed preference load is logged and not rethrown.
            10 -> {
                try {
                    SpReader.load(target as SpReader)
                } catch (e: Exception) {
                    DebugLog.error(false, e, "读取sp出错")
                }
            }
            // Code 11: moves the state machine to the state it holds as pending.
            11 -> {
                (target as StateTask).let { t ->
                    t.machine.let {
                        it.moveTo(it.pendingState)
                    }
                }
            }
            // Code 12: reinstalls the uncaught exception handler at most three times, 30 s apart.
            // Counts 0, 1 and 2 each install and repost; at 3 it stops, though the log line still
            // prints.
            12 -> {
                kotlin.collections.ProcessGlobals.logInfo("Recheck uncaught exception handler.")
                (target as HandlerChecker).let { t ->
                    if (t.recheckCount < 3) {
                        t.recheckCount++
                        t.installHandler()
                        TaskScheduler.getInstance().postDelayed(t.recheckTask, 30000L)
                    }
                }
            }
            // Codes 13 and 14 do the same: each listener gets the current time, then this runnable
            // is posted again after 30 s, so it repeats on its own.
            13 ,14->{
                (target as TimeEventDispatcher).let { t ->
                    try {
                        // Iterating a CopyOnWriteArraySet works on a snapshot, so a listener may
                        // add or remove listeners during its callback.
                        for (listener in t.listeners as CopyOnWriteArraySet<TimeEventListener>) {
                            listener.onTimeEvent(System.currentTimeMillis())
                        }

                        (t.messageQueue as DeferredHandler).let {
                            // Message.obtain with this runnable as callback makes the handler run
                            // this same code again; if an OutOfMemoryError is swallowed before
                            // here, no repost happens and the loop stops.
                            it.sendDelayed(Message.obtain(it.handler, this), 30000L)
                        }
                    } catch (th: OutOfMemoryError) {
                    }
                }
            }

            // Front-of-queue messages are sent before timed ones, so they keep their priority.
            // Without a handler they stay queued for a later run.
            15 -> {

                (target as DeferredHandler).let { t ->
                    while (t.handler != null && t.frontQueue.isNotEmpty()) {
                        // The handler is checked again before each message, and a queue that
                        // cannot be sent keeps its remaining messages.
                        t.handler.sendMessageAtFrontOfQueue(t.frontQueue.poll() as Message)
                    }

                    while (t.handler != null && t.timedQueue.isNotEmpty()) {
                        val item = t.timedQueue.poll() as TimedMessage
                        // The uptime is an absolute time in the uptime clock, not a delay.
                        t.handler.sendMessageAtTime(item.message, item.uptime)
                    }
                }

            }

            // Code 16: a delayed deep-link check that either reports a timeout or starts the link
            // check.
            16 -> {

                (target as DelayedLinkCheck).let { t ->

                    val startTime = t.startTime
                    val appLink = t.appLink

                    val isOpenLaunchAppAutoDeepLink = LinkSettings.isAutoDeepLinkEnabled(
                        appLink.extra
                    )
                    val check = LinkChecker.mode

                    // The limit is read in seconds and turned into milliseconds; the default 3
                    // gives 3000 ms.
                    val autoDpTimeLimitInterval: Long = (LinkSettings.forItem(
                        appLink
                    ).optInt(
                        "app_link_opt_back_time_limit",
                        3
                    ) * 1000).toLong()
                    // The check goes on when auto deep linking is off, or when no more than the
                    // limit has passed: with 3000 ms, a start 2000 ms ago passes and one 5000 ms
                    // ago does nothing.
                    if (!isOpenLaunchAppAutoDeepLink || autoDpTimeLimitInterval >= System.currentTimeMillis() - startTime) {
                        //判断是否超过最大回拉时间
                        val appLinkWaitTimeMax =
                            LinkSettings.forItem(appLink)
                                .optLong("app_link_check_timeout", 300000L)
                        // Past the wait maximum, 300000 ms by default, only a timeout event is
                        // sent; with auto deep linking on and the default 3 s limit this branch
                        // cannot be reached.
                        if (System.currentTimeMillis() - startTime > appLinkWaitTimeMax) {
                            EventReporter.report("deeplink_delay_timeout", null, appLink)
                        } else {
                            // The link is marked as delay-invoked and the event reported before
                            // the listener and check run.
                            appLink.delayInvoked = true
                            EventReporter.report("deeplink_delay_invoke", null, appLink)

                            ((t.source.bridge as LinkBridge).listener as LinkListener).onDelayInvoke(true)

                            //invoke deeplink
                            val appLinkCheckCount: Int =
                                LinkSettings.forItem(appLink)
                                    .optInt("app_link_check_count", 10)
                            // The link check is started with the configured number of checks, 10
                            // by default.
                            LinkChecker.check(appLink, appLinkCheckCount)
                        }
                    }

                }

            }

            // Code 17: invokes the wrapped lambda and drops its result.
            17->{
                (target as Function0<*>).invoke()
            }
            // Code 18: deletes the same six .dat files as code 3, but builds paths through
            // DeviceUtils and prints per-file errors instead of logging them.
            18->{
                (target as DeprecatedFileCleaner).let { t  ->
                    try {
                        for (dir in t.directories.indices) {
                            val nameArray = arrayOf(
                                "openudid",
                                "clientudid",
                                "serial_number",
                                "sim_serial_number",
                                "udid",
                                "device_id"
                            )
                            for (fileName in nameArray) {
                                try {
                                    val dirPath: String? = t.directories[dir] as String?
                                    if (!TextUtils.isEmpty(dirPath)) {
                                        val path = DeviceUtils.newBuilder(dirPath).append(File.separator).append(fileName)
                                            .append(".dat")
                                            .toString()
                                        val file = File(path)
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch(ignored: Exception){
                    }
                }
            }
            // Code 19: a crash upload loop; while uploads are stopped, nothing runs and nothing is
            // reposted, which ends the loop.
            19->{

                (target as CrashUploader).let { t  ->
                    if (!Npth.isStopUpload()) {
                        // Pending items are flushed only when there are some and the upload switch
                        // is on; scanning and reposting every 30 s happen either way.
                        if (CrashUploader.pending.isNotEmpty() && UploadSwitch.enabled) {
                            CrashUploader.flushPending()
                        }
                        t.scan()
                        t.scheduler.postDelayed(t.loopTask, 30000L)
                    }
                }

            }
            // Code 20: records the run time and triggers the upload task when the marker file is
            // over an hour old.
            20->{
                UploadTimer.lastRunTime = System.currentTimeMillis()
                try {
                    // File.lastModified gives 0 for a missing file, so a missing marker always
                    // counts as old.
                    val lastModified: Long = UploadTimer.markerFile().lastModified()
                    val processName = ProcessUtils.currentProcessName(target)
                    SchedulerConstants.version
                    // A marker is created for this process name only when none exists yet.
                    if (!MarkerFiles.exists(processName)) {
                         MarkerFiles.create(processName)
                    }
                    // With lastModified T, a run at T + 3600001 ms passes this check; at T +
                    // 3600000 it does not. Any throwable in this case is swallowed.
                    if (lastModified + 3600000L < UploadTimer.lastRunTime) {
                         UploadState.state = 40
                        TaskScheduler.getInstance().post(UploadState.task)
                    }
                } catch (th: Throwable) {
                }
            }
            // Code 21: clears the busy flag.
            21->{
                (target as BusyFlag).let { t->

                    t.busy = false

                }
            }
            // Code 22: runs the wrapped runnable; an Exception is printed and not rethrown, while
            // an Error still propagates.
            22->{

                try {
                    (target as ActionRunnable).run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Code 23: the same OAID flow as code 2, but it uses query and ExtendedResult, keeps
            // params on the instance, saves the model with 1 as its last argument and notifies
            // observers only, with no callback.
            23->{
                (target as OaidLoader).let { t  ->

                    val oaidHelper = t.storage

                    val lock = t.lock

                    try {
                        lock.lock()
                        val curOaidModel: OaidModel? = oaidHelper.readModel()
                        Objects.toString(curOaidModel)

                        // The cached value is published first, so readers keep the old oaid if the
                        // provider gives nothing.
                        if (curOaidModel != null) {
                            OaidLoader.oaid = curOaidModel.oaid

                            t.params = curOaidModel.toParams()

                        }
                        val start: Long = SystemClock.elapsedRealtime()

                        val context: Context? = t.context
                        val supportProvider = t.provider

                        val retProvider: OaidResult? =
                            supportProvider?.query(context)

                        // A missing provider or result leaves both pair values null, so no new
                        // model is saved.
                        val providerResult: Pair<String?, Boolean?> =  if  (retProvider != null  && supportProvider != null )
                        {

                            //本次获取到的oaid
                            val newOaid = retProvider.oaid
                            val isTracking: Boolean? = retProvider.tracking

                            if (retProvider is ExtendedResult) {
                                // Extra data changes only for an ExtendedResult; otherwise the
                                // earlier value goes into the new model.
                                t.extra = retProvider.extra

                            }

                            Pair<String?, Boolean?>(newOaid, isTracking)

                        }else{
                            Pair<String?, Boolean?>(null,null)
                        }

                        val elapsedTime: Long = SystemClock.elapsedRealtime() - start
                        var newOaidModel: OaidModel? = null

                        if (providerResult.first != null) {
                            var vcId: String? = null
                            var oaidSourceType: Int = -1
                            if (curOaidModel != null) {
                                vcId = curOaidModel.vcId
                                // The source type is the cached fetchCount plus one, so a count of
                                // 4 gives 5; with no cache it is raised from -1 to 1.
                                oaidSourceType = curOaidModel.fetchCount.toInt() + 1
                            }
                            // A cached vcId is reused; only a missing or empty one is replaced
                            // with a random UUID.
                            if (TextUtils.isEmpty(vcId)) {
                                vcId = UUID.randomUUID().toString()
                            }
                            if (oaidSourceType <= 0) {
                                oaidSourceType = 1
                            }
                            // 总是接受新的oaid
                            newOaidModel = OaidModel(
                                providerResult.first,
                                vcId,
                                providerResult.second,
                                elapsedTime,
                                System.currentTimeMillis(),
                                oaidSourceType,
                                t.extra,
                                1
                            )
                            (oaidHelper.preferences as SharedPreferences).edit()
                                .putString("oaid", newOaidModel.toJson().toString())
                                .apply()
                        }
                        // A newly fetched model replaces the cached values in the static oaid and
                        // the instance params.
                        if (newOaidModel != null) {
                            OaidLoader.oaid = newOaidModel.oaid
                            t.params = newOaidModel.toParams()

                        }
                        Objects.toString(newOaidModel)

                    } finally {
                        // Unlocking and notifying in finally means observers hear even after a
                        // failure, with the oaid as it stands then.
                        lock.unlock()

                        val observers = OaidLoader.observers()
                        // A null or empty observer list means no one is told; each observer gets
                        // the same current oaid.
                        if (observers != null && observers.size > 0) {
                            for (observer in observers) observer.onOaidLoaded(IOaidObserver.Oaid(OaidLoader.oaid))
                        }
                    }
                }

            }
            // Code 24: drains both queues like code 15, but each send has its own catch, so a
            // failing message is dropped and draining goes on.
            24->{
                (target as QueuedHandler).let { t  ->
                    while (t.handler != null && t.frontQueue.isNotEmpty()) {
                        try {
                            t.handler.sendMessageAtFrontOfQueue(t.frontQueue.poll() as Message)
                        } catch (th: Throwable) {
                        }
                    }
                    while (t.handler != null && t.timedQueue.isNotEmpty()) {
                        val item = t.timedQueue.poll() as QueuedMessage
                        try {
                            t.handler.sendMessageAtTime(item.message, item.time)
                        } catch (th2: Throwable) { }
                    }
                }
            }

            // Code 25: calls the downloader library only when t.info.gl() is true; any throwable
            // goes to wp.z.
            25->{
                (target as InstallCheck).let { t ->
                    try {
                        if (t.info.gl()) {
                            com.ss.android.socialbase.downloader.pf.m_2.g(t.info)
                        }
                    } catch (th: Throwable) {
                        wp.z(th)
                    }
                }
            }

            // Code 26: unregisters the download receiver under the receiver's monitor.
            26->{
                com.ss.android.socialbase.downloader.m.z_2.g(
                    "b", "registerDownloadReceiver tryUnRegisterTempAppInstallDownloadReceiver run inner"
                )
                (target as DownloadReceiverRegistrar).let { t ->
                    synchronized(t.receiver) {
                        try {
                            if (DownloadReceiverRegistrar.registered) {
                                dl.xl()
                                    .unregisterReceiver(t.receiver)
                                // The install listener is released only when the temporary
                                // registration flag is set.
                                if (DownloadReceiverRegistrar.tempRegistered) {
                                    val listener = t.installListener
                                    if (listener != null) {
                                        listener.release()
                                    }
                                }
                            }
                        } catch (th: Exception) {
                            wp.z(th)
                        }
                        // Both flags are reset even when unregistering threw, so a later run sees
                        // the receiver as unregistered.
                        DownloadReceiverRegistrar.registered = false
                        DownloadReceiverRegistrar.tempRegistered = false
                    }
                }

                // onUnregistered is called outside the lock and runs even if unregistering failed.
                com.ss.android.socialbase.downloader.m.z_2.g(
                    "b", "registerDownloadReceiver unRegisterDownloadReceiver"
                )
                (target as DownloadReceiverRegistrar).onUnregistered()
            }


            // Code 27: runs the receiver task.
            27->{
                (target as ReceiverTask).let { t ->
                    t.execute()
                }
            }


            // Code 28: runs the worker loop above.
            28->{
                runWorkerLoop()
            }

            else -> {
                (target as DynamicRender).let { t ->

                    if (t.renderer != null) {
                        // Any other code renders the dynamic view, but only while a renderer
                        // exists and the weakly held context is still alive; otherwise nothing
                        // happens and no success is reported. On success, the container's current
                        // size is passed along.
                        val context: Context? = t.contextRef.get() as Context?
                        if (context != null) {
                            t.drawView = t.renderer.getDrawView(context)
                            t.notifyRenderSuccess(t.container.width, t.container.height)
                        }
                    }
                }


            }
        }
    }
}
