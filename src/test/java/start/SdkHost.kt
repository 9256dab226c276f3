package start

import ad.adapter.AdTaskRunnable
import ad.adapter.ContextInitializer
import ad.adapter.GenericTask
import ads.bridge.DrawLoadTask
import ads.bridge.NetworkTask
import android.accounts.Account
import android.accounts.AccountManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.HandlerThread
import android.view.View
import android.webkit.JsPromptResult
import android.widget.ImageView
import android.widget.TextView
import app.ads.bridge.AdBridge
import app.cache.AccountCache
import app.callback.MultiHandler
import app.device.ActionRunnable
import app.device.PendingCall
import app.device.ReloadAction
import app.device.ResultHandler
import app.device.l_2
import app.lazy.NamedTask
import app.network.NetworkAdHelper
import app.privacy.AdLoadCallback
import app.privacy.ConnectionTask
import async.Callback2
import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.n_2
import com.bytedance.rpc.p_2
import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import com.bytedance.sdk.djx.core.vod.IVideoService
import com.bytedance.sdk.djx.model.Feed
import com.bytedance.sdk.djx.model.VideoM
import com.bytedance.sdk.djx.proguard.a.d
import com.bytedance.sdk.djx.proguard3.d.h_2
import com.elroro.flutter_base.web.H5Activity
import common.BusyFlag
import commonsdk.CommonSdkHolder
import config.ConfigProvider
import config.HostConfig
import connection.DjxResultMapper
import connection.PlanProvider
import connection.RetryPlanner
import dispatch.DispatchQueue
import http2.Http2Connection
import http2.Http2ConnectionHolder
import http2.Http2Settings
import http2.Http2Stream
import java.io.IOException
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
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
import render.DynamicRender
import settings.SettingsLoader
import settings.SpReader
import statemachine.StateMachine
import statemachine.StateTask
import tasks.WorkerRunner
import app.callback.TaskRunner as AppTaskRunner
import com.bytedance.sdk.djx.proguard3.h.b as AdDetector
import i8.h_2 as WebSocketClient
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

    // The app-log engine's jobs (D1.md J1-J7, D2.md J2-J4, J16-J18).

    // The crash SDK's and the SDK monitor's jobs (D1.md J8-J11, D2.md J5-J6, C.md J9, B.md J19).

    // The OAuth web page, the drama SDK's RPC callback and ad detector, the runnables and library copies.
    // The OAuth SDK's page (P20): its activity hosts the app's OauthWebView at `url`, the web engine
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

    // The OAuth SDK's result (D2.md J12): the app's listener for its page gets `data` or `code`/`msg`.
    fun oauthResult(host: Host, input: JSONObject): JSONObject {
        val page = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val listener = NetworkAdHelper(page, 1)
        if (input.has("data")) listener.onSuccess(OAuthResponse(0, "ok", input.getJSONObject("data")))
        else listener.onFailure(OAuthResponse(input.getInt("code"), input.optString("msg"), null))
        return JSONObject().put("result_code", shadowOf(page).resultCode).put("authorized", page.f)
            .put("result", JSONObject(shadowOf(page).resultIntent.getStringExtra("extra_oauth_result_json")))
    }

    // The drama SDK's RPC client (D1.md J14): call `id` answers `status`/`body` off main (on main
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
        var chain: Callback2 = object : Callback2 {
            override fun onFlush() { calls.put("flush") }
            override fun onRetry(i: Int) { calls.put("retry $i") }
        }
        val batches = input.getJSONArray("batches")
        for (i in batches.length() - 1 downTo 0) batches.getJSONObject(i).let { chain = ResultHandler(it.getInt("code"), it.getJSONObject("payload"), chain) }
        chain.onFlush()
        chain.onRetry(input.getInt("retry"))
        return JSONObject().put("calls", calls).put("hashes", JSONObject(l_2.d.mapKeys { "${it.key}" }))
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
        for (id in 1..input.optInt("streams")) connection.streams[id] = Http2Stream(id)
        ConnectionTask(2, Http2ConnectionHolder(connection), Http2Settings().set(Http2Settings.INITIAL_WINDOW_SIZE, input.getInt("window"))).invoke()
        val stream = Http2Stream(input.getInt("stream"))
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
            override fun result() = DjxResultMapper(this)
        }
        val routes = input.getJSONArray("routes").let { r -> List(r.length()) { r.getString(it).split(":").let { (n, h) -> Route(n, h) } } }
        return try {
            JSONObject().put("connected", (AdBridge(RetryPlanner(RetryPlanner.Call(), routes)).execute().plan as Route).name)
        } catch (e: IOException) {
            JSONObject().put("error", e.message).put("suppressed", JSONArray(e.suppressed.map { it.message }))
        }
    }

    // OkHttp's web socket copy (i8.h_2, IdentityProvider's socket role) with a local echo server:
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
            10 -> SpReader(app.getSharedPreferences("sdk_settings", 0).apply { input.getJSONObject("prefs").let { j -> j.keys().forEach { edit().putString(it, j.getString(it)).commit() } } })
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

    // The drama SDK's init (C.md J10): its shared commonsdk service (read on two threads) and its ad
    // detector (proguard3/h/b.kt) started on the app and asked after `delay_ms`.
    fun commonSdk(host: Host, input: JSONObject): JSONObject {
        var other: Any? = null
        offMain { other = CommonSdkHolder.service }
        var detected: DetectResult<AdEvent>? = null
        AdDetector().apply { a(InitConfig(RuntimeEnvironment.getApplication())) }.a(input.getLong("delay_ms"), IDetectCallback { detected = it })
        ShadowLooper.idleMainLooper(input.getLong("delay_ms"), TimeUnit.MILLISECONDS)
        return JSONObject().put("shared", other === CommonSdkHolder.service).put("detected", detected?.let { "${it.success} ${it.code} ${it.data?.type}" })
    }
}
