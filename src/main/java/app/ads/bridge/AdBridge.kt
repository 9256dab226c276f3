/*
 * AdBridge is one adapter object that implements many unrelated callback and contract interfaces,
 * keeping a single untyped target and an integer kind. Each override casts target to the type it
 * needs, and where two roles share a method name, kind picks the branch. Ad SDK events become
 * SparseArray payloads passed to an apply call on a listener or callback. HTTP callbacks resume a
 * coroutine Continuation. execute drives a RetryPlanner through connect attempts, UDID methods
 * read and write keys in a KeyValueStore, and the Gson context methods delegate to a GsonHolder.
 * Callers must pair kind and target through the constructors.
 */
package app.ads.bridge

import android.text.TextUtils
import android.util.SparseArray
import nativead.AdErrorWrapper
import adn.GdtRewardVideoLoader
import adn.InterstitialVideoCallback
import adn.ResultReporter
import app.device.AppLogSettings
import app.device.AppProcessState
import app.device.DeviceUtils
import app.device.KeyValueStore
import app.device.UdidStorage
import app.init.StringBuilderUtils
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import com.ss.ttvideoengine.a_2
import connection.PlannedConnection
import connection.PlanProvider
import connection.ExchangeFinder
import connection.RetryPlanner
import contract.BridgeContract
import kotlin.coroutines.Continuation
import device.oaid.UdidParser
import feed.GsonHolder
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import tracing.AdDebugLog
import mediation.FullVideoAdBridge
import http.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.ExceptionUtils
import logging.AppLogger
import v1.ValueHandler
import java.io.IOException
import java.lang.reflect.Type
import kotlin.Result

class AdBridge : ValueHandler, UdidStorage, JsonSerializationContext, JsonDeserializationContext, ApiCallback,
    BridgeContract, ExchangeFinder, UnifiedInterstitialMediaListener, RewardVideoADListener, ADRewardListener {

    /**
     * Each method casts this to the type it expects, so the target must match the methods that
     * will be called on this instance. A mismatch throws ClassCastException at the cast and not
     * earlier.
     */
    @JvmField
    var target: Any? = null

    // Selects which behaviour the shared callbacks use
    @JvmField
    val kind: Int


    /**
     * Leaves target null with kind 0, so target must be assigned before any method runs, as
     * getInstance does right after construction.
     */
    constructor() {
        this.kind = 0
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * getRoutePlanner and execute cast target to RetryPlanner without checking kind, so the value
     * 7 does not change their behaviour.
     */
    constructor(routePlanner: RetryPlanner) {
        this.kind = 7
        this.target = routePlanner
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AdBridge? = null

        @JvmStatic
        fun getInstance(): AdBridge {
            // Double-checked locking. The @Volatile field keeps other threads from seeing a
            // half-built instance. The shared instance uses kind 0 with a SharedInstanceTarget
            // target.
            if (instance == null) {
                synchronized(AdBridge::class.java) {
                    if (instance == null) {
                        instance = AdBridge().also {
                            it.target = SharedInstanceTarget()
                        }

                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Kind 1 reads an AppProcessState. Every other kind, the shared kind-0 instance included,
     * reads AppLogSettings. Each branch wraps its puts in a catch of Throwable, so a failing
     * getter returns a partly filled object and not an exception: if isMainProcess throws, the
     * result holds only appId.
     */
    override fun buildInfoJson(): JSONObject {
        return when (kind) {
            1 -> {
                val appData = target as AppProcessState
                JSONObject().apply {
                    try {
                        put("appId", appData.config.appId) // 获取应用的 APP ID
                        put(
                            "isMainProcess",
                            appData.process.isMainProcess()
                        ) // 判断当前进程是否为主进程
                    } catch (ignored: Throwable) {
                    }
                }
            }

            else -> {
                val engineApi = target as AppLogSettings
                // The settings prefs are read once here, and each entry is written under a display
                // label, not under its storage key.
                val engineManager = engineApi.prefs
                JSONObject().apply {
                    try {
                        put("appId", engineApi.config.appId) // 获取应用的 APP ID
                        put("config", JSONObject().apply {
                            engineManager.let { sp ->
                                // 后台会话时长
                                sp.getLong("session_interval", 0L).let {
                                    // Interval values that are zero or negative all show as "--".
                                    // A stored 30000 becomes "30000ms", and a missing key (default
                                    // 0) gives "--", so unset and zero cannot be told apart.
                                    put("后台会话时长", if (it > 0) it.toString() + "ms" else "--")
                                }

                                // 事件上报周期
                                sp.getLong("batch_event_interval", 0L).let {
                                    put("事件上报周期", if (it > 0) it.toString() + "ms" else "--")
                                }

                                // AB实验更新周期
                                sp.getLong("abtest_fetch_interval", 0L).let {
                                    put("AB实验更新周期", if (it > 0) it.toString() + "ms" else "--")
                                }

                                // 全埋点开关
                                sp.getBoolean("bav_log_collect", false).let { put("全埋点开关", it) }

                                // AB实验开关
                                sp.getBoolean("bav_ab_config", false).let { put("AB实验开关", it) }

                                // 实时埋点事件
                                sp.getString("real_time_events", "[]").let {
                                    // The stored text is put as a plain string, not parsed into a
                                    // JSONArray, so it appears quoted inside the config object.
                                    put("实时埋点事件", it)
                                }

                                // 禁止采集手机详情
                                sp.getBoolean("forbid_report_phone_detail_info", false).let {
                                    put("禁止采集手机详情", it)
                                }

                                // 服务端配置更新周期
                                sp.getLong("fetch_interval", 0L).let {
                                    put("服务端配置更新周期", if (it > 0) it.toString() + "ms" else "--")
                                }

                                // 禁止内部监控开关
                                sp.getBoolean("applog_disable_monitor", false)
                                    .let { put("禁止内部监控开关", it) }

                                // 事件累计上报数量
                                sp.getInt("batch_event_size", -1).let {
                                    // Unlike the interval checks, this one accepts zero: 0 gives
                                    // "0条", while the default -1 gives "--条".
                                    put(
                                        "事件累计上报数量",
                                        "${if (it >= 0) it.toString() else "--"}条"
                                    )
                                }

                                // 禁止采集的敏感字段
                                put(
                                    "禁止采集的敏感字段",
                                    sp.getString("sensitive_fields", "--")
                                )

                                // 服务端黑名单事件
                                put(
                                    "服务端黑名单事件",
                                    engineApi.blockedEvents
                                )
                            }
                        })
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * A plain cast with no kind check. It fails unless the bridge was built with a RetryPlanner
     * target.
     */
    override fun getRoutePlanner(): PlanProvider {
        return target as RetryPlanner
    }

    override fun equalsString(a: Any?, b: Any?): Boolean {
        return when (kind) {
            // kind 3 compares with DeviceUtils.isEqualOrBothEmpty. resolveString builds its bridge with kind
            // 3, so the store's reconcile step gets this comparison.
            3 -> DeviceUtils.isEqualOrBothEmpty(
                a as String?,
                b as String?
            )

            else -> StringBuilderUtils.matches(
                a as String?,
                b as String?
            )
        }
    }

    /**
     * Loops until the planner's call is canceled. Each pass takes a plan and, if it is not ready,
     * tries connectFirst, falling back to connectFinal only when the first attempt produced
     * neither a next plan nor a failure. A failure is rethrown into the catch. A next plan is
     * pushed onto the front of deferredPlans and the loop restarts. Otherwise the plan's result is
     * returned.
     */
    override fun execute(): PlannedConnection {
        var firstFailure: IOException? = null
        // Cancellation is checked only at the top of each pass, so an attempt already under way
        // finishes or fails before the loop stops.
        while (!(target as RetryPlanner).call.canceled) {
            try {
                val response = (target as RetryPlanner).plan()
                if (!response.isReady()) {
                    var connectResult = response.connectFirst()
                    if (connectResult.nextPlan == null && connectResult.failure == null) {
                        connectResult = response.connectFinal()
                    }
                    val next = connectResult.nextPlan
                    val error = connectResult.failure
                    if (error != null) {
                        throw error
                    }
                    if (next != null) {
                        (target as RetryPlanner).deferredPlans.addFirst(next)
                        continue
                    }
                }
                return response.result()
            } catch (e: IOException) {
                // Only the first IOException is thrown. Later ones are attached to it as
                // suppressed: if e1 and then e2 occur and canRetry then returns false, e1 is
                // thrown carrying e2.
                if (firstFailure == null) {
                    firstFailure = e
                } else {
                    ExceptionUtils.attachSuppressed(
                        firstFailure,
                        e
                    )
                }
                if (!(target as RetryPlanner).canRetry(null)) {
                    throw firstFailure
                }
            }
        }
        // Reached only after cancellation. Any failures collected before it are dropped, and a
        // fresh "Canceled" exception is thrown.
        throw IOException("Canceled")
    }

    /**
     * Pairs with setUdidList, which writes the same "udid_list" key.
     */
    override fun getUdidList(): Any? {
        return (target as KeyValueStore).getString("udid_list")
    }

    override fun <T : Any?> deserialize(json: JsonElement?, typeOfT: Type?): T {
        // Serialize and deserialize both go through the GsonHolder's Gson, so type adapters
        // registered there apply both ways.
        return (target as GsonHolder).gson.fromJson(json, typeOfT)
    }

    /**
     * The value is cast to a nullable String, so a non-String argument throws ClassCastException
     * before validation.
     */
    override fun isValidUdid(udid: Any?): Boolean {
        return StringBuilderUtils.isValid(udid as String?)
    }

    /**
     * A Continuation may be resumed only once, so each call is expected to get exactly one of
     * onFailure or onResponse.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        (target as Continuation<Any?>).let { cont ->
            cont.resumeWith(Result.failure(t))
        }
    }

    /**
     * Only a response whose raw part reports success resumes with the body. Any other response is
     * wrapped whole in an ApiException, so the caller can still inspect it.
     */
    override fun onResponse(
        call: ApiCall,
        response: ApiResponse
    ) {
        (target as Continuation<Any?>).let { cont ->
            if (response.raw.isSuccessful) {
                cont.resumeWith(Result.success(response.body))
            } else {
                cont.resumeWith(Result.failure(ApiException(response)))
            }
        }
    }

    override fun onADExpose() {}

    /**
     * Sends nothing if the loader has no ad or the ad has no listener. Each ad-listener event
     * builds its payload through a_2.k with its own code: 60002 show, 60004 click, 60005 complete,
     * 60006 close, 60007 reward.
     */
    override fun onADClick() {
        AdDebugLog.log("adn onADClick")
        (target as GdtRewardVideoLoader).ad?.let {
            it.listener?.let { listener ->
                SparseArray<Any?>().apply {
                    a_2.k(60004, this, -99999987, -99999985, Void::class.java)
                }
                .let { payload ->
                    listener.apply(payload)
                }
            }
        }
    }

    override fun onADClose() {
        AdDebugLog.log("adn onADClose")
        (target as GdtRewardVideoLoader).ad?.let {
            it.listener?.let { listener ->
                SparseArray<Any?>().apply {
                    a_2.k(60006, this, -99999987, -99999985, Void::class.java)
                }
                .let { payload ->
                    listener.apply(payload)
                }
            }
        }
    }

    /**
     * Goes to the loader's callback, not to the ad listener. refresh() runs before the payload is
     * built, so the ad stored under 0xc355 is read after it. The payload is filled directly with
     * code 60000 and a null second entry.
     */
    override fun onADLoad() {
        AdDebugLog.log("adn onADLoad")
        (target as GdtRewardVideoLoader).let {
            it.callback?.let { callback ->
                it.refresh()
                SparseArray<Any?>().apply {
                    put(-99999987, 60000)
                    put(-99999985, null)
                    put(0xc355, it.ad)
                }
                .let { payload ->
                    callback.apply(payload)
                }
            }
        }
    }

    override fun onADShow() {
        AdDebugLog.log("adn onADShow")
        (target as GdtRewardVideoLoader).ad?.let {
            it.listener?.let { listener ->
                SparseArray<Any?>().apply {
                    a_2.k(60002, this, -99999987, -99999985, Void::class.java)
                }
                .let { payload ->
                    listener.apply(payload)
                }
            }
        }
    }

    /**
     * The error is wrapped even when adError is null, so the callback always receives an
     * AdErrorWrapper under 0xc356, with code 60001.
     */
    override fun onError(adError: AdError?) {
        AdDebugLog.log("adnOnError adError = $adError")
        (target as GdtRewardVideoLoader).let {
            it.callback?.let { res ->
                SparseArray<Any?>().apply {
                    put(-99999987, 60001)
                    put(-99999985, null)
                    put(0xc356, AdErrorWrapper(adError))
                }
                .let { payload ->
                    res.apply(payload)
                }
            }
        }
    }

    override fun onReward(map: Map<String, Any?>?) {
        // kind 9 reports through the GdtRewardVideoLoader's ad listener. Every other kind treats
        // target as FullVideoAdBridge.
        when (kind) {
            9 -> {
                ResultReporter.log("adn onReward map = ", map)
                (target as GdtRewardVideoLoader).ad?.let {
                    it.listener?.let { listener ->
                        SparseArray<Any?>().apply {
                            a_2.k(60007, this, -99999987, -99999985, Void::class.java)
                            // The reward map is added after a_2.k fills the payload, under its own
                            // key 50010, and may be null.
                            put(50010, map)
                        }
                        .let { payload ->
                            listener.apply(payload)
                        }
                    }
                }
            }

            else -> {
                // This branch reports to the FullVideoAdBridge's mGMAd and sends nothing when it
                // is null. Its code is 1018, not one of the 600xx codes.
                MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify")
                (target as FullVideoAdBridge).let {
                    it.mGMAd?.let { ad ->
                        SparseArray<Any?>().apply {
                            a_2.k(1018, this, -99999987, -99999985, Void::class.java)
                            // 8017 is always true here. Amount and name come from the
                            // FullVideoAdBridge as they stand.
                            put(
                                8017,
                                true
                            )
                            put(
                                8018,
                                it.rewardAmount
                            )
                            put(
                                8019,
                                it.rewardName
                            )
                        }
                        .let { payload ->
                            ad.apply(payload)
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same path as onADLoad, refresh included, but with code 60003.
     */
    override fun onVideoCached() {
        AdDebugLog.log("adn onVideoCached")
        (target as GdtRewardVideoLoader).let {
            it.callback?.let { callback ->
                it.refresh()
                SparseArray<Any?>().apply {
                    put(-99999987, 60003)
                    put(-99999985, null)
                    put(0xc355, it.ad)
                }
                .let { payload ->
                    callback.apply(payload)
                }
            }
        }
    }

    override fun onVideoComplete() {
        // kind 8 goes to an InterstitialVideoCallback. Any other kind goes to the
        // GdtRewardVideoLoader's ad listener, with the same 60005 code.
        when (kind) {
            8 -> {
                AdDebugLog.log("onVideoComplete")
                (target as InterstitialVideoCallback).callback?.let { callback ->
                    SparseArray<Any?>().apply {
                        a_2.k(60005, this, -99999987, -99999985, Void::class.java)
                    }
                    .let { payload ->
                        callback.apply(payload)
                    }
                }
            }

            else -> {
                AdDebugLog.log("adn onVideoComplete")
                (target as GdtRewardVideoLoader).ad?.let {
                    it.listener?.let { listener ->
                        SparseArray<Any?>().apply {
                            a_2.k(60005, this, -99999987, -99999985, Void::class.java)
                        }
                        .let { payload ->
                            listener.apply(payload)
                        }
                    }
                }
            }
        }
    }

    /**
     * These video hooks do nothing. For this listener only complete and error produce a payload.
     */
    override fun onVideoInit() {}

    override fun onVideoLoading() {}

    /**
     * Casts target to InterstitialVideoCallback without checking kind. Unlike onError, the second
     * entry is Void::class.java rather than null, and the code is 60010.
     */
    override fun onVideoError(adError: AdError?) {
        AdDebugLog.log("onVideoError adError = $adError")
        (target as InterstitialVideoCallback).let {
            it.callback?.let { cb ->
                SparseArray<Any?>().apply {
                    put(-99999987, 60010)
                    put(-99999985, Void::class.java)
                    put(0xc356, AdErrorWrapper(adError))
                }
                .let { payload ->
                    cb.apply(payload)
                }
            }
        }
    }

    override fun onVideoPageOpen() {}

    override fun onVideoPageClose() {}

    override fun onVideoReady(duration: Long) {}

    override fun onVideoStart() {}

    override fun onVideoPause() {}

    /**
     * Ignores this bridge's own target. With no host the udid passes through unchanged; otherwise
     * the host's reconcile decides the value.
     */
    override fun resolveClientUdid(udid: Any?, key: Any?, host: KeyValueStore?): String? {
        return when {
            host == null -> udid as String?

            else -> host.reconcile(
                udid as String?,
                key as String?
            )
        }
    }

    /**
     * The parameter named target shadows the field, so both the null check and the new kind-3
     * bridge use the passed store, not this.target. A null store returns input unchanged.
     */
    override fun resolveString(input: Any?, options: Any?, target: KeyValueStore?): Any? {
        if (target == null) {
            return input as String?
        }
        return target.reconcileWith(
            input as String?,
            options as String?,
            AdBridge(target, 3)
        )
    }

    /**
     * This overload has no type argument, so Gson takes the runtime class of src. Generic type
     * details are lost here, unlike in the two-argument form.
     */
    override fun serialize(
        src: Any?
    ): JsonElement {
        return (target as GsonHolder).gson.toJsonTree(src)
    }


    /**
     * Passing typeOfSrc lets Gson use the declared type, including generic parameters, instead of
     * the runtime class.
     */
    override fun serialize(
        src: Any?,
        typeOfSrc: Type?
    ): JsonElement {
        return (target as GsonHolder).gson.toJsonTree(src, typeOfSrc)
    }

    /**
     * Pairs with getClientUdid through the "clientudid" key.
     */
    override fun setClientUdid(udid: Any?) {
        (target as KeyValueStore).putString(
            "clientudid",
            udid as String?
        )
    }

    override fun setUdidList(udid: Any?) {
        (target as KeyValueStore).putString(
            "udid_list",
            udid as String?
        )
    }

    /**
     * Null or empty input returns false without parsing. Malformed JSON such as "[" is logged
     * under UdidParser.TAGS and also returns false. Only a parsed array reaches checkUdidArray,
     * whose answer is returned.
     */
    override fun parseUdidList(udid: Any?): Boolean {
        val TAG = UdidParser.TAGS
        val json = udid as String?
        if (TextUtils.isEmpty(json)) {
            return false
        }
        try {
            return UdidParser.checkUdidArray(JSONArray(json))
        } catch (e: JSONException) {
            AppLogger.get().logTaggedError(
                TAG,
                "JSON handle failed",
                e
            )
        }
        return false
    }

    /**
     * Returns whatever the store holds under "clientudid", with no validation here.
     */
    override fun getClientUdid(): String? {
        return (target as KeyValueStore).getString("clientudid")
    }
}
