/*
 * Connects a Flutter method channel to a short-drama SDK. onMethodCall sends each method name
 * through argument parsing and a guard, then either calls DJXSdk.service() with the channel result
 * handed to a per-method callback object, or answers directly with a PluginResult map. Setup must
 * run in order: initSdk checks the setting asset, initialises the video engine, license, ad and
 * drama SDKs, and sets the initialized flag. startSdk then polls for the ad SDK on a main-thread
 * handler before starting the drama SDK, and every content request is refused until
 * DJXSdk.isStartSuccess() is true. The engine and activity bindings are kept so a platform view
 * factory can be registered and the player screen launched from the current activity.
 */
package app.flutter.bridge

import android.content.Context
import app.plugin.result.PluginResultFactory
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import app.ads.AdLoader
import app.drama.platform.DramaDrawViewFactory
import app.plugin.report.replyError
import app.plugin.result.toMap
import bridge.callback.MultiCallbackAdapter

import com.bytedance.sdk.djx.DJXDramaLog
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elroro.flutter_base.drama.DramaPlayerActivity
import com.elroro.flutter_base.plugins.models.PluginResult
import com.pandora.ttlicense2.LicenseManager
import com.ss.ttvideoengine.TTVideoEngine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * One instance acts as engine plugin, activity-aware component and channel handler, so the
 * channel, bindings and init flag are shared by all three roles.
 */
class DramaPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Assigned in onAttachedToEngine before the handler is set, so onMethodCall never sees it, or
     * appContext, unassigned.
     */
    private lateinit var channel: MethodChannel
    private lateinit var appContext: Context
    private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null
    private var activityBinding: ActivityPluginBinding? = null
    private var drawViewFactory: DramaDrawViewFactory? = null
    /**
     * Set only after every init call in initSdk returns without throwing; nothing here resets it,
     * so a second initSdk re-runs all inits while the flag stays true.
     */
    private var initialized = false
    /**
     * Retries posted by waitForAdSdk run through this handler on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        pluginBinding = binding
        appContext = binding.applicationContext
        // The channel name must match the one used on the Dart side, or calls never arrive here.
        channel = MethodChannel(binding.binaryMessenger, "com.elroro.flutter_base/drama_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        // The draw view factory is registered once, for a FragmentActivity; a later activity
        // (reattached after a config change, or a new one) takes the place of the one it keeps.
        val activity = binding.activity as? FragmentActivity
        if (activity != null) {
            // Returns early after swapping the activity, so registerViewFactory runs at most once
            // while drawViewFactory is non-null.
            drawViewFactory?.let { it.activity = activity; return }
            // With no engine binding the registration is skipped, and drawViewFactory stays null
            // because also never runs.
            pluginBinding?.platformViewRegistry
                ?.registerViewFactory("com.elroro.flutter_base/drama_draw_view", DramaDrawViewFactory(activity).also { drawViewFactory = it })
        }
    }

    /**
     * Only the activity binding is dropped; the factory keeps its old activity until
     * onReattachedToActivityForConfigChanges passes the new one through onAttachedToActivity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        activityBinding = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // drawViewFactory is cleared as well, so the next onAttachedToActivity registers a new
        // factory instead of only swapping the activity.
        channel.setMethodCallHandler(null)
        pluginBinding = null
        activityBinding = null
        drawViewFactory = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initSdk" -> {
                // A missing argument falls back to DEFAULT_SETTING_FILE; the same name is checked
                // here and later passed to DJXSdk.init, so the asset checked and the one loaded
                // are always the same.
                val settingFile = call.argument<String>("settingFile") ?: DEFAULT_SETTING_FILE
                try {
                    // Opens the asset only to prove it exists, and use closes it at once; this
                    // runs before any SDK is touched, so a missing file leaves initialized false
                    // and startSdk keeps refusing.
                    appContext.assets.open(settingFile).use {
                        // only verifies that the setting asset exists
                    }
                } catch (error: Exception) {
                    // The failure travels through result.success as a failure map, so Dart gets a
                    // normal reply carrying the asset path that was looked for.
                    result.success(
                        PluginResultFactory.createFailure(
                            "Missing Pangle drama SDK config asset: android/app/src/main/assets/$settingFile"
                        ).toMap()
                    )
                    return
                }

                val config = DJXSdkConfig.Builder()
                    .debug(false)
                    .build()
                TTVideoEngine.setApplicationContext(appContext.applicationContext)
                TTVideoEngine.setAppInfo(
                    appContext.applicationContext,
                    mapOf(
                        "appid" to VIDEO_ENGINE_APP_ID,
                        "appname" to appContext.packageName,
                        "appchannel" to "pangle",
                        "appversion" to "1.0.0"
                    )
                )
                LicenseManager.init(appContext.applicationContext)
                AdLoader.initSdk(appContext.applicationContext)
                // The video engine, license and ad SDK are set up before this call. initialized
                // flips only if all of them return without throwing.
                DJXSdk.init(appContext, settingFile, config)
                initialized = true

                // The reply reports the SDK version and which setting file was used.
                result.success(
                    PluginResultFactory.createSuccess(
                        mapOf(
                            "version" to DJXSdk.getVersion(),
                            "settingFile" to settingFile
                        )
                    ).toMap()
                )
            }

            "startSdk" -> startDramaSdk(result)

            "requestAllDrama" -> {
                // The same guard is repeated in each content method: a call made before start
                // completes gets an error reply and never reaches the service.
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                // The list methods share paging defaults of page 1 and 20 items; order defaults to
                // false.
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                val order = call.argument<Boolean>("order") ?: false
                // Nothing replies here; answering is left to the callback object, which gets the
                // channel result and this plugin.
                DJXSdk.service().requestAllDrama(page, count, order, SearchCallback(result, this))
            }

            "searchDrama" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                // orEmpty turns a missing keyword into "", so the blank check catches null, "" and
                // whitespace such as "  " in one test.
                val keyword = call.argument<String>("keyword").orEmpty()
                if (keyword.isBlank()) {
                    PluginResult.replyError("keyword is empty", result)
                    return
                }
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                // isFuzzy defaults to true, unlike order in requestAllDrama.
                val isFuzzy = call.argument<Boolean>("isFuzzy") ?: true
                DJXSdk.service().searchDrama(keyword, isFuzzy, page, count, DjxLoadCallback(result, this))
            }

            "requestAllDramaByRecommend" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                DJXSdk.service().requestAllDramaByRecommend(page, count, HistoryCallback(result, this))
            }

            "requestDramaCategoryList" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                DJXSdk.service().requestDramaCategoryList(DjxPagedCallback(result, this))
            }

            "requestDramaByCategory" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                val category = call.argument<String>("category").orEmpty()
                if (category.isBlank()) {
                    PluginResult.replyError("category is empty", result)
                    return
                }
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                // type defaults to 0 when the call omits it.
                val type = call.argument<Int>("type") ?: 0
                DJXSdk.service().requestDramaByCategory(category, page, count, type, DjxRefreshCallback(result, this))
            }

            "requestDrama" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                // Accepts ids in any numeric form the channel may deliver: [7, "12", 3.9, "abc",
                // null] becomes [7, 12, 3]. Doubles are truncated toward zero, and unparsable
                // strings and other types are dropped.
                val dramaIds = call.argument<List<Any?>>("dramaIds")
                    ?.mapNotNull { value ->
                        when (value) {
                            is Int -> value.toLong()
                            is Long -> value
                            is Double -> value.toLong()
                            is String -> value.toLongOrNull()
                            else -> null
                        }
                    }
                    .orEmpty()
                // Also hit when the argument is missing or every entry was dropped during
                // conversion.
                if (dramaIds.isEmpty()) {
                    PluginResult.replyError("dramaIds is empty", result)
                    return
                }
                DJXSdk.service().requestDrama(dramaIds, DjxListCallback(result, this))
            }

            "favorDrama" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                // Number covers Int, Long and Double, so 12.7 becomes 12; a missing, zero or
                // negative id fails the check below.
                val dramaId = call.argument<Number>("dramaId")?.toLong() ?: 0L
                if (dramaId <= 0L) {
                    PluginResult.replyError("dramaId is required", result)
                    return
                }
                val episodeIndex = call.argument<Int>("episodeIndex") ?: 1
                val favor = call.argument<Boolean>("favor") ?: true
                DJXSdk.service().favorDrama(
                    dramaId,
                    episodeIndex,
                    favor,
                    FavorCallback(
                        result = result,
                        dramaId = dramaId,
                        episodeIndex = episodeIndex,
                        favor = favor,
                        plugin = this
                    )
                )
            }

            "getFavorList" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                DJXSdk.service().getFavorList(page, count, FeedCallback(result, this))
            }

            "getDramaHistory" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                val page = call.argument<Int>("page") ?: 1
                val count = call.argument<Int>("count") ?: 20
                DJXSdk.service().getDramaHistory(page, count, ListResultCallback(result, this))
            }

            "uploadDramaLog" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                // The event name defaults to "CLIENT_SHOW"; valueOf matches enum constant names
                // exactly and case-sensitively and throws for anything else.
                val eventName = call.argument<String>("event") ?: "CLIENT_SHOW"
                // getOrElse returns from onMethodCall, so an unknown name such as "client_show"
                // produces a failure reply and no log is obtained or uploaded.
                val event = runCatching { DJXDramaLog.DramaEvent.valueOf(eventName) }.getOrElse {
                    result.success(PluginResultFactory.createFailure("Unsupported drama log event: $eventName").toMap())
                    return
                }
                // The drama map is optional; without it the log is uploaded with no drama set.
                val dramaMap = call.argument<Map<String, Any?>>("drama")
                val log = DJXDramaLog.obtain(event)
                dramaMap?.let {
                    log.setDrama(DJXDrama().apply {
                        // Each field is read leniently: missing or mistyped values become 0, 0L or
                        // "" instead of throwing. The two flags accept only real Boolean values
                        // and default to false.
                        id = getLongArg("id", it)
                        title = getStringArg("title", it)
                        coverImage = getStringArg("coverImage", it)
                        status = getIntArg("status", it)
                        total = getIntArg("total", it)
                        index = getIntArg("index", it)
                        type = getStringArg("type", it)
                        typeId = getIntArg("typeId", it)
                        desc = getStringArg("desc", it)
                        scriptName = getStringArg("scriptName", it)
                        scriptAuthor = getStringArg("scriptAuthor", it)
                        createTime = getLongArg("createTime", it)
                        actionTime = getLongArg("actionTime", it)
                        freeSet = getIntArg("freeSet", it)
                        lockSet = getIntArg("lockSet", it)
                        icpNumber = getStringArg("icpNumber", it)
                        isFavor = it["isFavor"] as? Boolean ?: false
                        favoriteCount = getIntArg("favoriteCount", it)
                        groupId = getLongArg("groupId", it)
                        levelLabel = getIntArg("levelLabel", it)
                        isPotential = it["isPotential"] as? Boolean ?: false
                    })
                }
                DJXSdk.service().uploadDramaHomeLog(log)
                // Success is sent right after the log is handed to the service, with no upload
                // outcome awaited; the reply echoes the event name.
                result.success(PluginResultFactory.createSuccess(mapOf("event" to eventName)).toMap())
            }

            "openDramaDetail" -> {
                if (!DJXSdk.isStartSuccess()) {
                    PluginResult.replyError("DJXSdk.start has not completed", result)
                    return
                }
                val dramaId = call.argument<Number>("dramaId")?.toLong() ?: 0L
                if (dramaId <= 0L) {
                    PluginResult.replyError("dramaId is required", result)
                    return
                }
                // The activity binding is null between a detach and the next attach, for example
                // during a configuration change.
                val activity = activityBinding?.activity
                if (activity == null) {
                    PluginResult.replyError("No Android activity attached", result)
                    return
                }

                // Extras default to episode 1 and freeSet 5 when the call omits them; dramaId is
                // the Long checked above.
                activity.startActivity(
                    Intent(activity, DramaPlayerActivity::class.java).apply {
                        putExtra("dramaId", dramaId)
                        putExtra("episodeIndex", call.argument<Int>("episodeIndex") ?: 1)
                        putExtra("freeSet", call.argument<Int>("freeSet") ?: 5)
                    }
                )
                result.success(PluginResultFactory.createSuccess(mapOf("opened" to true)).toMap())
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Also re-entered from waitForAdSdk once the ad SDK is ready, so every check runs again. An
     * already started SDK replies started true at once, so a repeated startSdk does not start it
     * again.
     */
    fun startDramaSdk(result: MethodChannel.Result) {
        if (DJXSdk.isStartSuccess()) {
            result.success(
                PluginResultFactory.createSuccess(mapOf("started" to true)).toMap()
            )
            return
        }

        if (!initialized) {
            PluginResult.replyError("DJXSdk.init must be called before start", result)
            return
        }

        // When the ad SDK is not ready, the reply is deferred to the polling loop instead of
        // failing straight away.
        if (!AdLoader.ensureSdkReady(appContext.applicationContext)) {
            waitForAdSdk(result, 0)
            return
        }

        // On the ready path the result and plugin go to MultiCallbackAdapter, which is left to
        // reply.
        DJXSdk.start(MultiCallbackAdapter(result, this))
    }

    // Polls until the ad SDK is ready, then starts the drama SDK.
    fun waitForAdSdk(result: MethodChannel.Result, attempt: Int) {
        // Attempt 0 is checked immediately, and each miss posts the next attempt 100 ms later.
        // With a limit of 50, the check runs 51 times over about 5 seconds before giving up.
        if (AdLoader.ensureSdkReady(appContext.applicationContext)) {
            startDramaSdk(result)
            return
        }

        // Once the limit is reached, an error reply answers the held result, so the Dart call
        // still completes when the ad SDK never becomes ready.
        if (attempt >= MAX_AD_SDK_RETRY_ATTEMPTS) {
            PluginResult.replyError("Ad SDK is not ready for DJXSdk.start", result)
            return
        }

        // The lambda captures the same result, so exactly one reply is still owed when a later
        // attempt runs.
        mainHandler.postDelayed({
            waitForAdSdk(result, attempt + 1)
        }, AD_SDK_RETRY_DELAY_MS)
    }

    /**
     * Flattens drama models into plain maps the channel codec can carry; nullable strings become
     * "" so Dart never sees null for them.
     */
    internal fun toDramaListResult(dramas: List<DJXDrama>, others: DJXOthers?): PluginResult<*> =
        PluginResultFactory.createSuccess(
            mapOf(
                "items" to dramas.map { drama ->
                    mapOf(
                        "id" to drama.id,
                        "title" to drama.title.orEmpty(),
                        "coverImage" to (drama.coverImages2?.firstNotNullOfOrNull { it.url }
                            ?: drama.coverImages2?.firstNotNullOfOrNull { it.backupUrl }
                            ?: drama.coverImage.orEmpty()),
                        "status" to drama.status,
                        "total" to drama.total,
                        "unlockIndex" to drama.unlockIndex,
                        "index" to drama.index,
                        "type" to drama.type.orEmpty(),
                        "typeId" to drama.typeId,
                        "desc" to drama.desc.orEmpty(),
                        "scriptName" to drama.scriptName.orEmpty(),
                        "scriptAuthor" to drama.scriptAuthor.orEmpty(),
                        "createTime" to drama.createTime,
                        "actionTime" to drama.actionTime,
                        "freeSet" to drama.freeSet,
                        "lockSet" to drama.lockSet,
                        "icpNumber" to drama.icpNumber.orEmpty(),
                        "isFavor" to drama.isFavor,
                        "favoriteCount" to drama.favoriteCount,
                        "groupId" to drama.groupId,
                        "levelLabel" to drama.levelLabel,
                        "isPotential" to drama.isPotential
                    )
                },
                "hasMore" to (others?.hasMore ?: false),
                "total" to (others?.total ?: dramas.size),
                "requestId" to (others?.requestId ?: "")
            )
        )

    companion object {
        private const val DEFAULT_SETTING_FILE = "sdk_setting_file.json"
        // 50 retries at 100 ms bound the wait for the ad SDK to roughly 5 seconds.
        private const val MAX_AD_SDK_RETRY_ATTEMPTS = 50
        private const val AD_SDK_RETRY_DELAY_MS = 100L

        // TTVideoEngine app id
        private const val VIDEO_ENGINE_APP_ID = 0

        // Falls back to fixed text when the error or its msg is null.
        internal fun errorMessage(error: DJXError?): String = error?.msg ?: "DJXSdk error"

        // Any value is stringified, so 42 becomes "42"; a null or missing value becomes "".
        private fun getStringArg(key: String, arguments: Map<String, Any?>): String =
            arguments[key]?.toString().orEmpty()

        // Narrowing follows Kotlin conversion: Double 2.9 becomes 2, and a Long outside Int range
        // keeps only its low 32 bits, so 4294967297 becomes 1. Unparsable strings and other types
        // give 0.
        private fun getIntArg(key: String, arguments: Map<String, Any?>): Int =
            when (val value = arguments[key]) {
                is Int -> value
                is Long -> value.toInt()
                is Double -> value.toInt()
                is Float -> value.toInt()
                is String -> value.toIntOrNull() ?: 0
                else -> 0
            }

        // Same rules at Long width: fractional parts are cut, so 1.0E12 becomes 1000000000000, and
        // "abc" gives 0.
        private fun getLongArg(key: String, arguments: Map<String, Any?>): Long =
            when (val value = arguments[key]) {
                is Int -> value.toLong()
                is Long -> value
                is Double -> value.toLong()
                is Float -> value.toLong()
                is String -> value.toLongOrNull() ?: 0L
                else -> 0L
            }
    }
}
