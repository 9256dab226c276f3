/*
 * TaskRunner packs three separate jobs into one object: a crash-log upload callback, a loader for
 * a bundled public-suffix asset, and a market-link opener. Its six untyped fields mean different
 * things depending on which constructor built the instance. Each job works only on an instance
 * from its matching constructor, because its methods cast the fields to the types that constructor
 * stored and throw ClassCastException otherwise. For the suffix job, openAsset feeds
 * loadSuffixList, which fills result and type and then releases the latch. The upload and market
 * jobs pass data to stores, event senders and market utilities, and report back through flags,
 * events or a Boolean.
 */
package app.callback

import action.MarketAction
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import applog.AppLinkOpener
import com.apm.insight.CrashType
import com.ss.android.socialbase.downloader.i.z_2
import common.AppInfo
import app.device.DeviceUtils
import common.FileRecord
import config.MarketDownConfig
import config.MarketSearchConfig
import config.MetaDetailConfig
import crash.CrashEvents
import crash.LogUploader
import crash.UploadConfig
import crash.UploadContext
import db.RecordDbHelper
import download.ModelHolder
import download.ModelStoreHolder
import download.OpenResult
import listener.MarketListener
import market.MarketUtils
import model.MarketAdModel
import platform.AndroidAppPlatform
import platform.AppPlatform
import rom.CrashFileCleaner
import sdk.GlobalInfo
import storage.RecordStore
import streams.DownloaderEvents
import upload.UploadCallback
import util.CommonUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okio.ByteString
import okio.Source
import okio.buffer
import okio.source
import org.json.JSONObject

class TaskRunner : MarketAction, UploadCallback {
    /**
     * These fields have no fixed type; what each one holds depends on the constructor. For
     * example, latch is a CountDownLatch, a File or a Uri.
     */
    var type: Any? = null
    var result: Any? = null
    var payload: Any? = null
    val source: Any?
    val latch: Any?
    val state: Any?

    constructor(replay: Int) {
        // A replay of 3 fills all six fields with empty CopyOnWriteArrayList instances. Any other
        // value sets up for loadSuffixList and leaves result, type and payload null until the two
        // byte strings are stored.
        when (replay) {
            3 -> {
                this.state = CopyOnWriteArrayList<Any?>()
                this.latch = CopyOnWriteArrayList<Any?>()
                this.result = CopyOnWriteArrayList<Any?>()
                this.type = CopyOnWriteArrayList<Any?>()
                this.payload = CopyOnWriteArrayList<Any?>()
                this.source = CopyOnWriteArrayList<Any?>()
            }
            else -> {
                this.state = AtomicBoolean(false)
                // The count is one, so the single countDown in loadSuffixList releases every
                // thread waiting on it.
                this.latch = CountDownLatch(1)
                // This is the asset name that openAsset opens.
                this.source = "PublicSuffixDatabase.list"
            }
        }
    }

    /**
     * Holds the inputs of uploadLogs: the UploadContext, the AppInfo, the crash directory File,
     * the UploadConfig, the CrashType, and the JSON later passed to CrashEvents.
     */
    constructor(
        uploadContext: UploadContext,
        appInfo: AppInfo,
        file: File,
        config: UploadConfig,
        crashType: CrashType,
        json: JSONObject
    ) {
        this.source = uploadContext
        this.state = appInfo
        this.latch = file
        this.result = config
        this.type = crashType
        this.payload = json
    }

    /**
     * Holds the inputs of openMarket, and helper is not kept. Every argument except the Uri may be
     * null.
     */
    constructor(helper: MultiHandler?, context: Context?, url: Uri, marketSearchConfig: MarketSearchConfig?, marketDownConfig: MarketDownConfig?, metaDetailConfig: MetaDetailConfig?, listener: MarketListener?) {
        this.state = context
        this.latch = url
        this.result = marketSearchConfig
        this.type = marketDownConfig
        this.payload = metaDetailConfig
        this.source = listener
    }

    /**
     * Uploads the app id, the JSON text and two files: a logZip entry inside the stored directory
     * and the log directory for the config id. On an unsuccessful response nothing else happens,
     * so the uploaded flag keeps its previous value.
     */
    override fun uploadLogs(jsonObject: JSONObject) {
        val appId = (this.state as AppInfo).appId
        val curTimeLogs = jsonObject.toString()
        val files = arrayOfNulls<File>(2)
        val logsFileZip = this.latch as File
        files[0] = File(logsFileZip, "logZip")
        val context = (this.source as UploadContext).context
        val config = this.result as UploadConfig
        files[1] = CommonUtils.getLogDir(context, config.id)
        val networkResponse = LogUploader.upload(appId, curTimeLogs, files)
        if (networkResponse.isSuccess()) {
            // If the directory cannot be deleted, its absolute path and the current time are saved
            // as a FileRecord in the record database.
            if (!CrashFileCleaner.delete(logsFileZip)) {
                val instance2 = RecordStore.getInstance()
                val path = logsFileZip.absolutePath
                val log = FileRecord(1)
                log.path = path
                log.time = System.currentTimeMillis()
                // Locking on the store keeps lazy initialization and the insert from interleaving
                // with other threads using the same instance. If init still leaves the helper
                // null, the insert is skipped.
                kotlin.synchronized(instance2,label@ {

                    if ((instance2.dbHelper as RecordDbHelper?) == null) {
                        instance2.init(com.apm.insight.g.a)
                    }
                    val dbHelper = instance2.dbHelper as RecordDbHelper?
                    if (dbHelper != null) {
                        dbHelper.insert(instance2.database as SQLiteDatabase, log)
                    }
                })
            }
            // Removes the entry with the zip directory's name from the upload directory for this
            // config id.
            CrashFileCleaner.deleteIn(CommonUtils.getUploadDir(com.apm.insight.g.a, config.id), logsFileZip.name)
            CrashEvents.onUploaded(this.type as CrashType, this.payload as JSONObject)
            config.uploaded = true
        }
    }

    /**
     * Needs AppPlatform.current to be an AndroidAppPlatform with an application context, or an
     * IOException is thrown; whether Build.FINGERPRINT is null picks the message. The asset name
     * comes from source, so only an instance from the Int constructor with a value other than 3
     * works here.
     */
    @Throws(IOException::class)
    fun openAsset(): Source {
        val appPlatform = AppPlatform.current as AndroidAppPlatform?
        val context = appPlatform?.getApplicationContext()
        val assetManager = context?.getAssets()
            ?: if (Build.FINGERPRINT == null) {
                throw IOException("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
            } else {
                throw IOException("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
            }
        val inputStream = assetManager.open(source as String)
        return inputStream.source()
    }

    /**
     * Reads the asset as two length-prefixed blocks, the suffix list first and the exception list
     * second. Each block is a 4-byte big-endian int followed by that many bytes, so a leading int
     * of 5 reads the next 5 bytes as the first ByteString. A stream that ends early makes okio
     * throw EOFException.
     */
    @Throws(IOException::class)
    fun loadSuffixList() {
        var publicSuffixListBytes: ByteString
        var publicSuffixExceptionListBytes: ByteString
        // The finally block counts the latch down on success and on failure, so waiting threads
        // are released either way. After a failure, result and type keep their earlier values.
        try {
            openAsset().buffer().use { bufferedSource ->
                val totalBytes = bufferedSource.readInt()
                publicSuffixListBytes = bufferedSource.readByteString(totalBytes.toLong())
                val totalBytes2 = bufferedSource.readInt()
                publicSuffixExceptionListBytes = bufferedSource.readByteString(totalBytes2.toLong())
            }
            // Both byte strings are stored under the instance lock, so a reader that also locks on
            // this instance sees both or neither.
            synchronized(this) {
                this.result = publicSuffixListBytes
                this.type = publicSuffixExceptionListBytes
            }
        } finally {
            (latch as CountDownLatch).countDown()
        }
    }

    /**
     * Returns false when the Uri is not a market Uri or the disable_market setting is 1. Otherwise
     * it returns whether the market was opened for the package id taken from the Uri.
     */
    override fun openMarket(): Any? {
        var context = this.state as Context?
        val url = this.latch as Uri
        val marketSearchConfig: MarketSearchConfig? = this.result as MarketSearchConfig?
        val marketDownConfig: MarketDownConfig? = this.type as MarketDownConfig?
        var metaDetailConfig: MetaDetailConfig? = this.payload as MetaDetailConfig?
        val listener: MarketListener? = this.source as MarketListener?
        var opened = true
        if (kotlin.collections.ProcessGlobals.isMarketUri(url) && GlobalInfo.getSettings().optInt("disable_market") != 1) {
            if (context == null) {
                context = GlobalInfo.getContext()
            }
            val scheme = url.getScheme()
            val paths = url.getPathSegments()
            val id: String? = if (GlobalInfo.getSettings().optInt("market_scheme_opt") == 1 && DeviceUtils.isRom("SAMSUNG") && "samsungapps" == scheme && paths != null && paths.size == 1) {
                paths[0]
            } else {
                CommonUtils.firstNonEmpty(url.getQueryParameter("id"), url.getQueryParameter("packagename"), url.getQueryParameter("pkg"), url.getQueryParameter("package_name"), url.getQueryParameter("appId"))
            }
            // With no search config the market is opened directly. A missing context or empty id
            // gives OpenResult(6, 11, null) without launching anything, and a Samsung ROM with the
            // Samsung store installed opens that store. Only a result of type 5 counts as opened.
            if (marketSearchConfig == null) {
                val aResult = if (context == null || TextUtils.isEmpty(id)) {
                    OpenResult(6, 11, null)
                } else if (DeviceUtils.isRom("SAMSUNG") && MarketUtils.isInstalled(context, "com.sec.android.app.samsungapps")) {
                    MarketUtils.openSamsungStore(context, id)
                } else {
                    MarketUtils.launch(context, kotlin.collections.ProcessGlobals.marketIntent(context, id))
                }
                if (aResult.getType() != 5) {
                    opened = false
                }
                return opened
            } else {
                if (!TextUtils.isEmpty(id) && marketSearchConfig is MarketAdModel) {
                    marketSearchConfig.packageName = id
                }
                // Picks the detail config: a supplied one is refreshed. A model with an empty
                // market URL takes this Uri as its market URL and gets createDetailConfig(true).
                // Otherwise the flag is whether the existing market URL starts with market. From
                // here on the search config is cast to MarketAdModel, so any other type throws
                // ClassCastException.
                if (metaDetailConfig != null) {
                    metaDetailConfig.refresh()
                } else if (marketSearchConfig is MarketAdModel && TextUtils.isEmpty(marketSearchConfig.marketUrl)) {
                    marketSearchConfig.marketUrl = url.toString()
                    metaDetailConfig = MultiHandler.createDetailConfig(true)
                } else {
                    metaDetailConfig = if ((marketSearchConfig as MarketAdModel).marketUrl.startsWith("market")) {
                        MultiHandler.createDetailConfig(true)
                    } else {
                        MultiHandler.createDetailConfig(false)
                    }
                }
                val marketSearchConfig1 = marketSearchConfig as MarketAdModel
                val uuid = marketSearchConfig1.id
                // A supplied download config wins over a newly created landing config.
                val marketDownConfig = MarketUtils.firstNonNull(arrayOf<MarketDownConfig?>(marketDownConfig, MultiHandler.createLandingConfig())) as MarketDownConfig?
                val holder = ModelHolder(uuid, marketSearchConfig, marketDownConfig, metaDetailConfig)
                // Registers the model under its id in the shared store, along with any non-null
                // download and detail configs.
                val store = ModelStoreHolder.store
                store.models.put(marketSearchConfig1.id, marketSearchConfig)
                val intervalConfig = marketSearchConfig1.intervalConfig
                intervalConfig?.javaClass
                val uuid1 = holder.id
                val config = holder.downConfig
                config?.let {
                    store.downConfigs.put(uuid1, it)
                }
                val uuid2 = holder.id
                val config2 = holder.detailConfig
                config2?.let {
                    store.detailConfigs.put(uuid2, it)
                }
                // An app-link model, with app_link_opt at 1, that tryAppLink handles returns true
                // before any market event is sent.
                if (MarketUtils.isAppLinkModel(marketSearchConfig) && z_2.dl().g("app_link_opt") == 1 && AppLinkOpener.tryAppLink(holder)) return true
                // This JSON carries market_url and download_scene into the click event and, on
                // failure, the error code as well.
                val referrerExt = JSONObject()
                MarketUtils.putSafe(referrerExt, "market_url", url.toString())
                MarketUtils.putSafe(referrerExt, "download_scene", 1)
                DownloaderEvents.sendEvent(null, "market_click_open", referrerExt, holder)
                val openMarketResult: OpenResult = MarketUtils.openMarket(context, holder, id)
                val schemeStr: String? = CommonUtils.firstNonEmpty(openMarketResult.label, "open_market")
                // Type 5 reports a successful open. Type 6 sends market_open_failed, calls the
                // listener only when the model's notifyOnFail is set, and returns false. Any other
                // type still returns true.
                if (openMarketResult.getType() == 5) {
                    AppLinkOpener.onMarketOpened(schemeStr, referrerExt, holder, true)
                } else if (openMarketResult.getType() == 6) {
                    MarketUtils.putSafe(referrerExt, "error_code", openMarketResult.errorCode)
                    DownloaderEvents.sendEvent(null, "market_open_failed", referrerExt, holder)
                    if (marketSearchConfig1.notifyOnFail && listener != null) {
                        listener.onOpenFailed()
                    }
                    return false
                }
                return true
            }
        } else {
            opened = false
        }
        return opened
    }
}
