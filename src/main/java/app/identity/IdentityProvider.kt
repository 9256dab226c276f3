/*
 * Implements many unrelated callback interfaces in one class, and the kind fixed at construction
 * picks the role an instance plays. The untyped payload and holder fields carry the objects each
 * role casts back out. Roles include reading an OAID from a delegate provider, a bound service or
 * a KeyguardManager method, resolving a device id through fallbacks, and deriving monitor report
 * URLs and retry intervals. Others wrap config JSON, forward service results onto an executor,
 * finish a WebSocket upgrade and run its read loop, and report pause, market and app-link dialog
 * outcomes as download events. Each method needs the constructor that matches its role, since a
 * wrong payload or holder type fails at the cast with a ClassCastException.
 */
package app.identity

import android.app.Activity
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import ads.bridge.MarketRequest
import app.ad.model.AdModel
import app.ad.model.DeepLinkModel
import app.applink.AppLinkListener
import app.binder.MonitorManager
import app.callback.Logger
import app.callback.StorageDirs
import app.common.MiuiMarketHandler
import app.config.ConfigProvider
import app.device.ActionRunnable
import app.device.AppLinkTracker
import app.device.ConfigTask
import app.device.JsonUtils
import app.device.OaidResult
import app.device.SocketBuffers
import app.dialog.DialogCallback
import app.dialog.PauseOptimiseAnswer
import app.download.DownloadContext
import app.download.DownloadHandler
import app.download.DownloadTask
import app.download.PauseCallback
import app.download.PermissionRequest
import app.download.handler.DownloadStarter
import app.download.model.DownloadEventModel
import app.download.pause.PauseHolder
import app.event.DownloadEventSender
import app.events.EventUtils
import app.log.AdLinkLog
import app.market.MarketPageCallback
import app.monitor.MonitorRegistry
import app.monitor.settings.MonitorSettings
import app.navigation.ActivityUtils
import app.oaid.OaidSource
import app.oaid.OaidProviderException
import app.openid.OaidProvider
import app.openid.OpenIdDelegate
import app.openid.SupportCheck
import app.permission.PermissionCallback
import app.permission.PermissionConfig
import app.rom.DeviceIdFile
import app.support.OpenIdBinderCallback
import app.task.TaggedRunnable
import com.bytedance.sdk.component.utils.wp
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.m.z_2
import i8.WebSocketExtensions
import i8.WebSocketReader
import k8.ServiceCall
import k8.ServiceCallback
import k8.ExecutorServiceCall
import k8.ServiceResponse
import kotlin.collections.CallbackMarker
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.Socket
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Shared callback implementation; [kind] selects which role an instance plays.
 */
class IdentityProvider : ConfigProvider, AppLinkListener, OaidSource, PauseOptimiseAnswer, MarketPageCallback, Callback, ServiceCallback, CallbackMarker, DialogCallback, PermissionCallback, OaidProvider, PermissionRequest {
    /**
     * Role selector set once per constructor. getConfigJson, onPauseOptimise, onAppBackground and
     * onInputValueParsed branch on it, and every other method ignores it and trusts the caller to
     * use the right instance.
     */
    val kind: Int
     /**
      * First untyped slot. Depending on the role it holds a LinkedList, Handler, Context,
      * JSONObject, AdModel, delegate provider, id string, config key or RealWebSocket, and each
      * method casts it to the type it expects.
      */
     @JvmField var payload: Any?=null
     /**
      * Second untyped slot. Per role it is cast to KeyguardManager, SupportCheck, ConfigTask,
      * MonitorSettings, Request, TTDelegateActivity, MarketRequest, DeepLinkModel, PauseCallback
      * or a cached id string.
      */
     @JvmField var holder: Any?=null
    /**
     * Kind 2, with both slots starting as fresh empty LinkedLists.
     */
    constructor(){
        kind=2
        payload= LinkedList<Any?>()
        holder= LinkedList<Any?>()
    }
    /**
     * Only kind is set, and payload and holder stay null until assigned. deviceId treats a null
     * payload as an unknown id and fills it in.
     */
    constructor(kind: Int)  {
        this.kind = kind
    }
    /**
     * General form for roles whose holder and payload are built by the caller.
     */
    constructor(kind: Int, holder: Any?, payload: Any?) {
        this.kind = kind
        this.holder = holder
        this.payload = payload
    }

    /**
     * Kind 4 keeps a Handler bound to the main looper in payload and the task in holder.
     */
    constructor(checkTask: ActionRunnable)  {
        kind=4
         payload= Handler(Looper.getMainLooper())
         holder= checkTask
    }
    /**
     * flag is never read. Unlike the three-argument constructor, payload comes before holder here,
     * so swapping the arguments silently swaps the roles' casts.
     */
    constructor(payload: Any?, holder: Any?, kind: Int, flag: Boolean)  {
        this.kind = kind
        this.payload = payload
        this.holder = holder

    }
    /**
     * Kind 19, the shape getOaid and isSupportedContext expect: a SupportCheck(5) in holder and
     * the fallback provider in payload.
     */
    constructor(delegate: OpenIdDelegate)  {
        kind=19
         holder= SupportCheck(5)
         payload= delegate
    }
    /**
     * Kind 8 for fetchOaid and isOaidSupported. getSystemService may give null, so both methods
     * check the manager and the Context before reflecting.
     */
    constructor(context:Context)  {
        kind=8
        payload=context
        holder=context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
    }

    /**
     * Kind 18. owner is not stored, and onPauseOptimise's default branch later passes payload and
     * holder to DownloadStarter.start.
     */
    constructor(owner: DownloadStarter, download: dl, task: DownloadHandler)  {
        kind=18
         payload= download
         holder= task
    }

    /**
     * The delegate answers only when it exists and SupportCheck reports no support. Otherwise the
     * service below is bound, so a supported check always goes to the service even if a delegate
     * is present.
     */
    override fun getOaid(context: Context): OaidResult? {
        val oaidHelper = payload as OaidProvider?
        if (oaidHelper != null && !((holder as SupportCheck).isSupported() as Boolean)) {
            return oaidHelper.getOaid(context)
        }
        // Ask the HeyTap open id service for the OAID
        val intent = Intent()
        // The explicit component plus action target one system service. The result of await is
        // taken as the id string and may be null.
        intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
        intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
        val oaid = MonitorManager(context, intent, OpenIdBinderCallback(19, this, context)).await() as String?
        val result = OaidResult(0)
        result.value = oaid
        return result
    }

    /**
     * Reads the OAID through a hidden KeyguardManager method.
     */
    override fun fetchOaid(callback: MiuiMarketHandler) {
        // The result goes to MiuiMarketHandler.forwardId, not to callback. Any reflection failure,
        // including a null result, goes to callback.handleError. With a null Context nothing
        // happens at all.
        val km = holder as KeyguardManager?
        if ((payload as Context?) != null) {
            if (km == null) {
                callback.handleError(OaidProviderException("KeyguardManager not found"))
                return
            }
            try {
                // obtainOaid is looked up on the runtime class of the manager. A missing method
                // throws NoSuchMethodException, which the catch below passes to handleError like
                // any other failure.
                val ret = km.javaClass.getDeclaredMethod("obtainOaid").invoke(km)
                if (ret == null) {
                    throw OaidProviderException("OAID obtain failed")
                }
                MiuiMarketHandler.forwardId(ret.toString())
                return
            } catch (e: Exception) {
                callback.handleError(e)
            }
        }
    }

    /**
     * Tries sources in order: a payload that is neither empty nor "0", then a cached holder with
     * the same test, then the result of the J() call stored into payload, and finally the id file
     * under the StorageDirs root, which is cached in holder. "0" serves throughout as the
     * unknown-id marker.
     */
    val deviceId: String?
        get() {
            // Kept when the file read throws, so a failed read caches "0" in holder. The next call
            // then skips that cache and retries both the J() call and the file.
            var deviceid: String? = "0"
            if (TextUtils.isEmpty(payload as String?) || "0" == payload as String?) {
                if (!TextUtils.isEmpty(holder as String?) && "0" != holder as String?) {
                    return holder as String?
                }
                payload = com.apm.insight.g.a().J()
                if (TextUtils.isEmpty(payload as String?) || "0" == payload as String?) {
                    val storage = StorageDirs.getInstance()
                    try {
                        deviceid = DeviceIdFile.readIdFromFile((storage.rootDir as File).absolutePath)
                    } catch (e: Throwable) {
                    }
                    holder = deviceid
                    return deviceid
                }
                return payload as String?
            }
            return payload as String?
        }

    /**
     * In this role payload is a config key. Returns that config's "sdk_monitor" URLs, or null when
     * the key is empty or not in MonitorRegistry.configs.
     */
    fun getReportUrls(): List<String>? {
        var retUrl: List<String>? = null
        val flag = (payload as String?)
        val monitors = MonitorRegistry.configs
        if (!TextUtils.isEmpty(flag) && monitors[flag!!] != null) {
            retUrl = monitors[flag]!!.reportUrl("sdk_monitor")
        }
        return retUrl
    }

    /**
     * Closing the dialog by any path also finishes the delegate activity held in holder.
     */
    override fun onDialogDismissed(dialog: DialogInterface) {
        ActivityUtils.finishActivity(holder as TTDelegateActivity)
    }

    /**
     * Uses the same reflection as fetchOaid but calls isSupported. A null Context, a missing
     * manager, a missing method, a null result (requireNonNull throws) or a non-Boolean result
     * (the cast throws) all give false.
     */
    override fun isOaidSupported(): Boolean {
        val km = holder as KeyguardManager?
        if ((payload as Context?) == null) {
            return false
        }
        if (km == null) {
            return false
        }
        return try {
            val result = km.javaClass.getDeclaredMethod("isSupported").invoke(km)
            Objects.requireNonNull(result)
            result as Boolean
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The default is 15 s in milliseconds. A registered config's reportFailRepeatBaseTime is read
     * as seconds, so 30 gives 30000. The product is computed as an Int and widened only on return.
     */
    fun getReportRetryInterval(): Long {
        var retInterval = 15 * 1000
        val flag = (payload as String?)
        val monitors = MonitorRegistry.configs
        if (!TextUtils.isEmpty(flag) && monitors[flag!!] != null) {
            retInterval = monitors[flag]!!.reportFailRepeatBaseTime() * 1000
        }
        return retInterval.toLong()
    }

    /**
     * PauseHolder.pendingCallback is cleared first, then a pause_optimise event with action cancel
     * is sent for the AdModel in payload. The same model then goes to the PauseCallback in holder,
     * so the event always precedes the callback.
     */
    override fun onPauseOptimiseCancel() {
        val info = payload as AdModel?
        PauseHolder.pendingCallback = null
        val jsonObject = JSONObject()
        try {
            jsonObject.putOpt("pause_optimise_type", "download_percent")
            jsonObject.putOpt("pause_optimise_action", "cancel")
        } catch (e: JSONException) {
            // On a JSONException the event is still sent, carrying whatever keys were already put.
            wp.z(e)
        }
        DownloadEventSender.sendModelEvent("pause_optimise", jsonObject, info)
        (holder as PauseCallback).onCancel(info)
    }

    /**
     * A null context is unsupported. The SupportCheck answer stands unless it is false and a
     * delegate exists, in which case the delegate decides, the same precedence as getOaid.
     */
    override fun isSupportedContext(context: Context?): Boolean {
        val orig       = payload as OaidProvider?
        val ctx        = context ?: return false
        val base       = (holder as SupportCheck).isSupported(ctx) as Boolean

        if (orig != null && !base) return orig.isSupportedContext(ctx)

        return base
    }

    /**
     * Kind 1 merges payload into a fresh object and adds appId at the top level. Every other kind
     * nests the merged object under "config" next to appId. Because appId is put first, a failure
     * reading it leaves the nested form empty, while the flat form keeps the merged keys.
     */
    override fun getConfigJson(): JSONObject {
        when (kind) {
            1 -> {
                val jsonObject = JSONObject()
                JsonUtils.merge(payload as JSONObject?, jsonObject)
                try {
                    jsonObject.put("appId", (holder as ConfigTask).config.appId)
                } catch (e: Throwable) {
                }
                return jsonObject
            }
            else -> {
                val jsonObject = JSONObject()
                val config = JSONObject()
                JsonUtils.merge(payload as JSONObject?, config)
                try {
                    jsonObject.put("appId", (holder as ConfigTask).config.appId)
                    jsonObject.put("config", config)
                } catch (e: Throwable) {
                }
                return jsonObject
            }
        }
    }

    /**
     * Delivery moves onto the callbackExecutor of the ExecutorServiceCall. TaggedRunnable with tag
     * 7 carries the response and the callback from payload, and onServiceFailure uses tag 8 with
     * the error.
     */
    override fun onServiceResponse(call: ServiceCall, response: ServiceResponse) {
        val res=(holder as ExecutorServiceCall).callbackExecutor
        val callback= payload as ServiceCallback?
        res.execute(TaggedRunnable(7,this,callback,response))
    }

    fun getCustomReportUrl(): String? {
        val settings = holder as MonitorSettings
        if (!TextUtils.isEmpty(settings.domain)) {
            val list = getReportUrls()
            if (list != null && list.size > 0) {
                val first = list[0] as String?
                try {
                    val url = URL(first)
                    return "https://" + settings.domain + url.path
                } catch (e: Throwable) {
                    return null
                }
            }
        }
        return null
    }

    /**
     * A failed upgrade call reaches the socket's failure handler with no response attached.
     */
    override fun onFailure(call: Call, e: IOException) {
        i8.RealWebSocket.failWebSocket(payload as i8.RealWebSocket, e, null, 6)
    }

    /**
     * If the socket cannot be taken from the response, the failure is reported, and the response
     * plus both ends of its socket are handed to s7.OkHttpUtil.closeQuietly before returning.
     */
    override fun onResponse(call: Call, response: Response) {
        val socket: Socket
        try {
            // checkUpgradeSuccess returns the socket for the upgraded connection and throws
            // IOException when the response fails its check, which leads to the cleanup branch.
            socket = (payload as i8.RealWebSocket).checkUpgradeSuccess(response)
        } catch (e: IOException) {
            i8.RealWebSocket.failWebSocket(payload as i8.RealWebSocket, e, response, 4)
            s7.OkHttpUtil.closeQuietly(response)
            val socket1 = response.socket
            if (socket1 != null) {
                val sink = socket1.sink
                if (sink != null) {
                    s7.OkHttpUtil.closeQuietly(sink)
                }
            }
            val socket2 = response.socket
            if (socket2 != null) {
                val source = socket2.source
                if (source != null) {
                    s7.OkHttpUtil.closeQuietly(source)
                }
            }
            return
        }
        // Negotiates extensions from every Sec-WebSocket-Extensions header, matched without regard
        // to case. Only permessage-deflate is accepted. A repeat of it, any other extension, an
        // unknown or repeated parameter, a non-integer bits value or a value given to a
        // no_context_takeover flag sets unexpectedException.
        val headers = response.headers
        val responseHeadersSize = headers.size

        // Example: "permessage-deflate; client_no_context_takeover; server_max_window_bits=10"
        // yields deflateDetected true, clientNoContextTakeover true, serverMaxWindowBits 10 and no
        // flag.
        var deflateDetected = false
        var unexpectedException = false
        var clientMaxWindowBits: Int? = null
        var clientNoContextTakeover = false
        var serverMaxWindowBits: Int? = null
        var serverNoContextTakeover = false

        for (i in 0 until responseHeadersSize) {
            val headerName = headers.name(i)
            if (headerName.equals("Sec-WebSocket-Extensions",ignoreCase = true)) {
                val header = headers.value(i)
                var pos = 0
                while (pos < header.length) {
                    val tokenStart = pos
                    // tokenLimit ends the current extension at the next comma, and parameterEnd
                    // ends its name at the first ';' before that limit. Each parameter is then
                    // read between pos and tokenLimit.
                    val tokenLimit = s7.OkHttpUtil.delimiterOffset(header, ',', pos, 0, 4)
                    val parameterEnd = s7.OkHttpUtil.delimiterOffset(header, tokenStart, tokenLimit, ';')

                    val tokenLength = s7.OkHttpUtil.trimSubstring(header, tokenStart, parameterEnd)
                    pos = parameterEnd + 1  // consume ';'

                    if (tokenLength.equals( "permessage-deflate",ignoreCase = true)) {
                        if (deflateDetected) {
                            unexpectedException = true
                        }
                        deflateDetected = true

                        // Parse parameters for permessage-deflate
                        while (pos < tokenLimit) {
                            val parameterStart = pos
                            pos = s7.OkHttpUtil.delimiterOffset(header, pos, tokenLimit, ';')
                            val equals = s7.OkHttpUtil.delimiterOffset(header, parameterStart, pos, '=')
                            val name = s7.OkHttpUtil.trimSubstring(header, parameterStart, equals)
                            // A parameter without '=' gets a null value. Otherwise the trimmed
                            // text after '=' is used.
                            val value = when {
                                equals < pos -> s7.OkHttpUtil.trimSubstring(header, equals + 1, pos).trim()
                                else -> null
                            }
                            ++pos  // consume ';'

                            if (name.equals( "client_max_window_bits",ignoreCase = true)) {
                                if (clientMaxWindowBits != null) unexpectedException = true
                                // toIntOrNull turns a missing or non-numeric value into null,
                                // which flags the header. A repeated parameter is flagged before
                                // its value is overwritten.
                                clientMaxWindowBits = value?.toIntOrNull()
                                if (clientMaxWindowBits == null) unexpectedException = true
                            } else if (name.equals( "client_no_context_takeover",ignoreCase = true)) {
                                if (clientNoContextTakeover) unexpectedException = true
                                clientNoContextTakeover = true
                                if (value != null) unexpectedException = true
                            } else if (name.equals( "server_max_window_bits",ignoreCase = true)) {
                                if (serverMaxWindowBits != null) unexpectedException = true
                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits == null) unexpectedException = true
                            } else if (name.equals("server_no_context_takeover",ignoreCase = true)) {
                                if (serverNoContextTakeover) unexpectedException = true
                                serverNoContextTakeover = true
                                if (value != null) unexpectedException = true
                            } else {
                                unexpectedException = true
                            }
                        }
                    } else {
                        unexpectedException = true
                    }
                }
            }
        }

        // Records the negotiated values along with the flag, and the writer and reader below read
        // their deflate settings from this object.
        val webSocketExtensions = WebSocketExtensions(
            deflateDetected,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unexpectedException
        )

// Assign the extensions to the client
        (payload as i8.RealWebSocket).extensions = webSocketExtensions
        // Any flagged irregularity, any client_max_window_bits, or server bits outside 8..15 close
        // the socket with code 1010. messageAndCloseQueue is cleared under the socket's lock first.
        if (unexpectedException ||
            clientMaxWindowBits != null ||
            (serverMaxWindowBits != null &&
                    (serverMaxWindowBits !in 8..15))
        ) {
            val webSocket = payload as i8.RealWebSocket
            synchronized(webSocket) {
                webSocket.messageAndCloseQueue.clear()
                webSocket.close(
                    1010,
                    "unexpected Sec-WebSocket-Extensions in response header"
                )
            }
        }

        // Execution continues after a close above, so the writer and reader are installed either
        // way. The name combines the user agent with the redacted URL of the Request in holder and
        // prefixes the ping task's name.
        val name = "${s7.UserAgent.USER_AGENT} WebSocket ${(holder as Request).url.redact()}"
        val webSocket = payload as i8.RealWebSocket
        // The socket's sink feeds the frame writer and its source feeds the frame reader.
        val buffers = SocketBuffers(socket)
        // extensions was assigned just above, so the non-null assertion holds.
        val extensions = webSocket.extensions!!
        // Name, buffers, writer and the writerTask runnable are installed under one lock, so code
        // synchronizing on the socket sees them together.
        synchronized(webSocket) {
            webSocket.name = name
            webSocket.socketBuffers = buffers
            // The writer uses the client-side settings, perMessageDeflate and
            // clientNoContextTakeover, while the reader below gets serverNoContextTakeover.
            webSocket.frameWriter = i8.WebSocketWriter(
                buffers.sink as BufferedSink,
                webSocket.random,
                extensions.perMessageDeflate, extensions.clientNoContextTakeover, webSocket.minimumDeflateSize,
            )

            webSocket.writerTask = i8.WriterTask(webSocket)

            // pingIntervalMillis is treated as milliseconds, and 0 schedules no ping. For example, 30000 ms becomes
            // 30,000,000,000 ns for both the task and its period.
            if (webSocket.pingIntervalMillis != 0L) {
                val pingIntervalNanos = TimeUnit.MILLISECONDS.toNanos(webSocket.pingIntervalMillis)
                webSocket.taskQueue.schedule(
                    v7.QueueTask(name + " ping", i8.PingTask(webSocket, pingIntervalNanos, 0)),
                    pingIntervalNanos
                )
            }
            // If messageAndCloseQueue already holds entries, runWriter starts draining them while
            // the same lock that installed the writer is still held.
            if (!webSocket.messageAndCloseQueue.isEmpty()) {
                webSocket.runWriter()
            }
        }
        // The reader is created outside the lock, after the writer and ping setup are complete.
        webSocket.frameReader = WebSocketReader(
            buffers.source as BufferedSource,
            webSocket, extensions.perMessageDeflate,
            extensions.serverNoContextTakeover,
        )
        // onOpen runs before the read loop starts. readerLoopEnded() in finally runs after a normal end and
        // after a reported failure alike.
        try {
            webSocket.listener.onOpen(webSocket, response)
            // Loop until completion
            while (webSocket.receivedCloseCode == -1) {
                // Read a message or a control frame
                webSocket.frameReader!!.processNextFrame()
            }
        } catch (e: Exception) {
            // A read or listener failure is reported with no response. The return still runs the
            // finally block.
            i8.RealWebSocket.failWebSocket(webSocket, e, null, 6)
            return
        } finally {
            webSocket.readerLoopEnded()
        }
    }

    /**
     * Kind 9 passes the call to the PermissionRequest in payload. Kind 10 clears
     * PauseHolder.pendingCallback and sends the confirm counterpart of onPauseOptimiseCancel's
     * event. Every other kind, such as 18, starts the download.
     */
    override fun onPauseOptimise() {
        when(kind){
            9 -> {
                (payload as PermissionRequest).onPauseOptimise()
            }
            10 -> {
                PauseHolder.pendingCallback = null
                val jsonObject = JSONObject()
                try {
                    jsonObject.putOpt("pause_optimise_type", "download_percent")
                    jsonObject.putOpt("pause_optimise_action", "confirm")
                } catch (e: JSONException) {
                    wp.z(e)
                }
                DownloadEventSender.sendModelEvent("pause_optimise", jsonObject, payload as AdModel?)
            }
            else -> {
                DownloadStarter.start(payload as dl?, holder as DownloadHandler?)
            }
        }

    }

    /**
     * Counterpart of onServiceResponse for failures: the same executor hop, with tag 8 and the
     * error, which may be null.
     */
    override fun onServiceFailure(call: ServiceCall, error: Throwable?) {
        val res=(holder as ExecutorServiceCall).callbackExecutor
        val callback= payload as ServiceCallback?
        res.execute(TaggedRunnable(8,this,callback,
            error)
        )
    }

    /**
     * Sends market_openapp_cancel for the AdModel in payload. The dialog is dismissed only while
     * the activity is not finishing, and the activity is finished either way.
     */
    override fun onMarketCancel(dialog: DialogInterface) {

        val info = payload as AdModel?
        DownloadEventSender.sendEvent(
            null, "market_openapp_cancel", null, info
        )
        val splitPos: Activity = holder as TTDelegateActivity
        if (!splitPos.isFinishing()) {
            dialog.dismiss()
        }
        ActivityUtils.finishActivity(splitPos)
    }

    /**
     * Kind 5 holds the link string in holder and an AdModel in payload, and any other kind reports
     * a deeplink outcome for the DeepLinkModel in holder.
     */
    override fun onAppBackground(disposeOnRecovery: Boolean) {
        when(kind){
            5->{
                val listener: String? = holder as String?
                val invoke: AdModel = payload as AdModel
                z_2.g("w", "appBackForeground->" + disposeOnRecovery)
                if (disposeOnRecovery) {
                    val permissionVersion = PermissionConfig.version
                    // With the invoke switch at 1, tryOpenLink runs and only its failure allows
                    // tracking. With any other switch value it is never called. Tracking also
                    // needs the dialog switch at 1 and linkType 4. For example, switches 1 and 1,
                    // linkType 4 and a successful open track nothing.
                    if ((if (EventUtils.getSettings(invoke).g("app_link_opt_invoke_switch") == 1) !AdLinkLog.tryOpenLink(listener, invoke) else true)
                        && EventUtils.getSettings(invoke).g("app_link_opt_dialog_switch") == 1
                        && invoke.linkType == 4
                    ) {
                        AppLinkTracker.getInstance()
                        AppLinkTracker.track(invoke)
                    }
                } else if (!AdLinkLog.tryOpenLink(
                        listener,
                        invoke
                    ) && invoke.linkType == 4
                ) {
                    AppLinkTracker.getInstance()
                    AppLinkTracker.track(invoke)
                }
            }
            else->{
                val cachedData: DeepLinkModel = holder as DeepLinkModel
                // The boolean selects between the success and failure event names, and payload
                // supplies the event's extra JSON.
                val eventName: String =
                    if (disposeOnRecovery) "deeplink_success" else "deeplink_failed"
                DownloadEventSender.sendEvent(null, eventName, payload as JSONObject?, cachedData)
                if (disposeOnRecovery) {
                    DownloadContext.getConfig()
                    DownloadContext.getContext()
                    cachedData.getId()
                    cachedData.getExtra()
                    cachedData.getLogExtra()
                }

            }
        }


    }

    /**
     * Kind 9 shows a fixed toast about the denied storage permission for the task's model and
     * sends a task event with code 1. Any other kind parses value as page text to find a market
     * target.
     */
    override fun onInputValueParsed(value: String?) {
        when(kind){
            9->{
                val toastHelper = DownloadContext.getToastHelper()
                val context = DownloadContext.getContext()
                val task = holder as DownloadTask
                toastHelper.show(
                    1,
                    context,
                    task.info.model,
                    "您已禁止使用存储权限，请授权后再下载",
                    null,
                    1
                )
                DownloadEventSender.sendTaskEvent(task.eventModel, 1, null)
            }
            else->{
                val splitPos2 = holder as MarketRequest
                val context = splitPos2.context
                val packageName = splitPos2.packageName as String?
                val downloadModel = splitPos2.eventModel as DownloadEventModel?
                var lastSegment: String? = null
                if (!TextUtils.isEmpty(value)) {
                    // The greedy match runs from the first "<input" to the last '>' that is
                    // followed by a newline, so it can span several lines. Without a match, group
                    // is empty and the market fallback at the end runs.
                    val matcher = Pattern.compile("<input[\\s\\S]*>\\n").matcher(value)
                    val group = if (matcher.find()) matcher.group() else ""
                    var url: String? = null
                    if (!group.equals(null) && group.length > 0) {
                        // Take the value attribute of the first <input> line
                        lines@ for (cid in group.split("\\n".toRegex())) {
                            if (cid.startsWith("<input")) {
                                for (item in cid.split("\\s".toRegex())) {
                                    if (item.startsWith("value")) {
                                        url = androidx.constraintlayout.core.parser.SubstringHelper.dropEnds(1, 7, item)
                                        break@lines
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        val segments = Uri.parse(url).pathSegments
                        if (segments.size > 0) {
                            // The segment is chosen by fromEnd(segments, 1). An empty path leaves
                            // lastSegment null, which also leads to the final fallback.
                            lastSegment = android.support.v4.media.StringHelpers.fromEnd(segments, 1) as String?
                        }
                        if (!TextUtils.isEmpty(lastSegment)) {
                            // The fallback report below sends this fresh empty object, not
                            // payload.
                            val jsonObject = JSONObject()
                            try {
                                TTDelegateActivity.b(
                                    packageName, downloadModel!!.id, lastSegment
                                )
                                return
                            } catch (unused: Exception) {
                                AdLinkLog.handleMarketResult(
                                    EventUtils.openMarket(
                                        context,
                                        Uri.parse("market://details?id=" + packageName)
                                    ),
                                    downloadModel,
                                    true
                                )
                                EventUtils.reportMarketResult(
                                    downloadModel,
                                    jsonObject,
                                    12,
                                    9,
                                    android.support.v4.media.StringHelpers.concat("market://details?id=", packageName)
                                )
                                return
                            }
                        }
                    }
                }
                // Reached when value is empty, no value attribute or path segment is found, or the
                // URL is empty. It opens the market details page for the package and reports code
                // 10 with payload.
                AdLinkLog.handleMarketResult(
                    EventUtils.openMarket(
                        context, Uri.parse("market://details?id=" + packageName)
                    ),
                    downloadModel,
                    true
                )
                EventUtils.reportMarketResult(
                    downloadModel,
                    payload as JSONObject?,
                    10,
                    9,
                    android.support.v4.media.StringHelpers.concat("market://details?id=", packageName)
                )
            }
        }
    }

    /**
     * Opens the market details page for the package in holder and reports code 11. The throwable's
     * message, or the literal "null", is first stored in payload under ttdownloader_message.
     */
    override fun onMarketError(th: Throwable?) {
        val splitPos2 = holder as MarketRequest
        val url = "market://details?id=" + splitPos2.packageName as String?
        AdLinkLog.handleMarketResult(
            EventUtils.openMarket(
                splitPos2.context, Uri.parse(url)
            ), splitPos2.eventModel as DownloadEventModel?, true
        )
        val json = payload as JSONObject?
        EventUtils.putString(
            json,
            "ttdownloader_message",
            if (th != null) th.message else "null"
        )
        EventUtils.reportMarketResult(
            splitPos2.eventModel as DownloadEventModel?,
            json,
            11,
            9,
            url
        )
    }

    /**
     * The open URL is tried only when the g("app_link_opt") lookup returns 1. Otherwise divertUri
     * stays null and resolution depends on resolveAppLink's handling of a null URL.
     */
    override fun onAppLinkDialogClick(dialog: DialogInterface) {
        var divertUri: String? = null
        val activity: Activity = holder as TTDelegateActivity
        val info = payload as AdModel
        if (com.ss.android.socialbase.downloader.i.z_2.dl().g("app_link_opt") == 1) {
            divertUri = info.openUrl
        }
        val params = JSONObject()
        EventUtils.putModel(params, info)
        EventUtils.putString(params, "applink_source", "dialog_click_by_sdk")
        DownloadEventSender.sendEvent(null,
            "applink_click", params, info)
        var openResult = EventUtils.resolveAppLink(divertUri, info)
        // A type 2 result falls back to opening by package. A URL failure is reported only when a
        // URL was actually tried.
        if (openResult.getType() == 2) {
            if (!TextUtils.isEmpty(divertUri)) {
                AdLinkLog.reportUrlFail("dialog_by_url", openResult, params, info)
            }
            val context: Context = DownloadContext.getContext()
            openResult = EventUtils.resolvePackage(context, info.packageName, info)
        }
        // Reports 1 as URL success, 3 as package success and 4 as package failure, and only logs
        // any other type.
        when (openResult.getType()) {
            1 -> AdLinkLog.reportUrlSuccess("dialog_by_url", params, info)
            4 -> AdLinkLog.reportPackageFail("dialog_by_package", openResult, params, info)
            3 -> AdLinkLog.reportPackageSuccess("dialog_by_package", params, info)
            else -> Logger.log("AppLinkClickDialog default")
        }
        // The dialog is dismissed only while the activity is alive, but the activity is finished
        // in every case.
        if (!activity.isFinishing()) {
            dialog.dismiss()
        }

        ActivityUtils.finishActivity(activity)
    }

    /**
     * Holds a lazily created kind 0 instance with null payload and holder.
     */
    companion object {
        @Volatile
        @JvmField
        var instance: IdentityProvider? = null

        @JvmStatic
        fun getInstance(): IdentityProvider? {
            // Double-checked locking: @Volatile makes a published instance visible to other
            // threads, and the second check under the class lock stops two threads from both
            // creating one.
            if (instance == null) {
                synchronized(IdentityProvider::class.java) {
                    if (instance == null) {
                        instance = IdentityProvider(0)
                    }
                }
            }
            return instance
        }
    }
}
