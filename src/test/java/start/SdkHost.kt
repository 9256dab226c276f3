package start

import ads.bridge.AdLoadRequest
import ads.bridge.KsAdContext
import ads.bridge.MarketLaunchTask
import ads.bridge.ThreadUtils
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.os.Environment
import android.os.Message
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.AccountCache
import app.callback.MultiHandler
import app.core.AppConfig
import app.device.ActionRunnable
import app.device.AppLogAssertException
import app.device.AppLogSettings
import app.device.ConfigManager
import app.device.ConfigRequest
import app.device.ConfigTask
import app.device.DeprecatedFileCleaner
import app.device.EngineConfig
import app.device.EventSpec
import app.device.ExceptionEvent
import app.device.HandlerFactory
import app.device.KsNativeLoaderHelper
import app.device.LogEngine
import app.device.OaidCallback
import app.device.OaidFetcher
import app.device.OaidProvider
import app.device.OaidResult
import app.device.OaidStorage
import app.device.ViewExposureData
import app.download.pause.MultiTypeHolder
import app.exposure.ViewExposureManager
import app.identity.IdentityProvider
import app.init.DeviceInfoHelper
import app.init.StringBuilderUtils
import app.network.NetworkAdHelper
import app.openid.OpenIdDelegate
import com.apm.applog.InitConfig
import com.bytedance.applog.AppLog
import com.bytedance.applog.IOaidObserver
import com.heytap.openid.IdentifyService
import com.huawei.hwid.OpenDeviceIdService
import com.meizu.flyme.openidsdk.OpenIdProvider
import common.AppInfo
import device.AppContext
import device.AppLogImpl
import device.AppRuntime
import device.EventData
import device.GeoInfo
import device.HttpRequestHolder
import device.oaid.FlymeOaidProvider
import device.oaid.VendorOaidProvider
import java.io.File
import java.util.WeakHashMap
import java.util.function.BiConsumer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import tracking.OaidLoader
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

    // View exposure (D1.md J1, D2.md J16): the engine's exposure manager, each tracked view of a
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

    // Background flush (D1.md J2): the engine's pending events, settings and blocked APIs, then its
    // flush task. Input: events, not_send, blocked.
    fun backgroundFlush(host: Host, input: JSONObject): JSONObject {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("applog_engine", 0)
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

    // Enrichment and device JSON (D1.md J3): the save hook gets an event, the device-info call the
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

    // Self-metrics (D1.md J4): the monitor's metrics events and an assert failure printed. Input:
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

    // The app-log OAID (D1.md J5, D2.md J2): the engine picks the provider of the device (whose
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
        val prefs = app.getSharedPreferences("device_register_oaid_refine", 0)
        val told = JSONArray()
        val observer = IOaidObserver { told.put(it.id) }
        var params: Map<String, String>? = null
        if (input.optInt("type", 2) == 2) {
            OaidFetcher.observers.add(observer)
            OaidFetcher.callback = OaidCallback { params = it }
            offMain { ActionRunnable(OaidFetcher(app, OaidStorage(prefs), provider), 2).run() }
            OaidFetcher.observers.remove(observer)
        } else {
            OaidLoader.addObserver(observer)
            val loader = OaidLoader(app, OaidStorage(prefs), provider)
            offMain { ActionRunnable(loader, 23).run() }
            params = loader.params
        }
        return JSONObject().put("observer", told).put("stored", JSONObject(prefs.getString("oaid", "{}")!!)).put("params", params?.let(::JSONObject))
    }

    // Old id files (D1.md J6): old id files on external storage and in the app's files; the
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

    // The ALink thread (D1.md J7): the engine's lazy handler with its callback gets messages.
    fun alinkThread(host: Host, input: JSONObject): JSONObject {
        val handled = JSONArray()
        val callback = object : KsNativeLoaderHelper {
            override fun handleMessage(msg: Message) = synchronized(handled) { handled.put("${msg.what} on ${Thread.currentThread().name}"); true }
        }
        val handler = lazy(HandlerFactory(callback, 0)).value as Handler
        val messages = input.getJSONArray("messages")
        (0 until messages.length()).forEach { handler.sendEmptyMessage(messages.getInt(it)) }
        until(2_000) { synchronized(handled) { handled.length() == messages.length() } }
        handler.looper.quitSafely()
        return JSONObject().put("handled", handled)
    }

    // Device ids (D2.md J3): a new install's instance with the system account, whose user data an
    // earlier install may have left. Input: android_id, account (user data), local_test.
    fun deviceIds(host: Host, input: JSONObject): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, "android_id", input.optString("android_id"))
        val account = Account("applog", "com.example.applog")
        val accounts = AccountManager.get(app).also { shadowOf(it).addAccount(account) }
        input.optJSONObject("account")?.let { data -> data.keys().forEach { accounts.setUserData(account, it, data.getString(it)) } }
        val config = InitConfig("applog_stats").apply { this.account = account; anonymous = true; localTest = input.optBoolean("local_test") }
        val ids = DeviceInfoHelper(app, AppConfig(config), AccountCache(app))
        return JSONObject().put("device_id", ids.deviceId).put("client_udid", ids.clientUdid)
            .put("account_openudid", accounts.getUserData(account, "openudid"))
            .put("prefs_openudid", app.getSharedPreferences("applog_stats", 0).getString("openudid", null))
    }

    // Encrypted HTTP (D2.md J4): the engine packs the query, adds the body's key and iv and sends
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

    // Config info (D2.md J17): the instance's config JSON, flat (kind 1) or nested. Input: appId, config.
    fun configJson(host: Host, input: JSONObject): JSONObject {
        val config = AppLogSettings.Config(input.getString("appId"))
        return JSONObject().put("flat", IdentityProvider(1, ConfigRequest(config), input.getJSONObject("config")).configJson)
            .put("nested", IdentityProvider(3, ConfigTask(config), input.getJSONObject("config")).configJson)
    }

    // Phone ids (D2.md J18): the device's telephony set from the input; the device meta reads the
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

    // The crash SDK's and the SDK monitor's jobs (D1.md J8-J11, D2.md J5-J6, C.md J9, B.md J19).

    // The OAuth web page, the drama SDK's RPC callback and ad detector, the runnables and library copies.
}
