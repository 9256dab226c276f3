/*
 * Collects the lifecycle events of one ad request into a single concurrent parameter map and
 * reports each event in the background. The constructor seeds the map with a hashed request id and
 * the place, unit and type fields. Each report method then adds its flag and a millisecond
 * timestamp and passes the same map to reportEvent. Keys are never removed, so a later report
 * still carries earlier flags, for example request, fill and impress together.
 */
package app.ads

import app.common.JsonUtils
import app.coroutines.AppScope
import app.report.ReportEventTask
import app.settings.AdConfig
import app.util.NonceGenerator
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

abstract class AdEventTracker(
    adUnitId: String,
    adType: String,
    placeId: String,
    placeData: Map<*, *>,
) {
    /**
     * This must stay declared above the init block: initializers run in textual order, so
     * otherwise init would write into a map that does not exist yet.
     */
    val requestParams = ConcurrentHashMap<String, String>()

    open fun onAdFailed(loadFailed: Boolean) {
        reportFail()
    }

    open fun onAdClosed() {
        reportClose()
    }

    fun reportFail() {
        requestParams.run {
            put("fail", "1")
            put("fail_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    fun reportRequest() {
        requestParams.run {
            put("request", "1")
            put("request_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    fun reportFill() {
        requestParams.run {
            put("fill", "1")
            put("fill_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    fun reportImpression(preEcpm: String, adFrom: String, showId: String) {
        requestParams.run {
            put("preEcpm", preEcpm)
            put("adFrom", adFrom)
            put("show_id", showId)
            put("impress", "1")
            put("impress_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    fun reportClick() {
        requestParams.run {
            put("click", "1")
            put("click_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    fun reportClose() {
        requestParams.run {
            put("close", "1")
            put("close_time", System.currentTimeMillis().toString())
            reportEvent(this)
        }
    }

    companion object {
        /**
         * Launches a ReportEventTask as the coroutine block on the app-wide scope and returns at
         * once.
         */
        fun reportEvent(requestParams: ConcurrentHashMap<String, String>) {
            val task = ReportEventTask(requestParams, null, 4)
            AppScope.scope.launch(block = task)
        }
    }

    init {
        // requestId 为 userToken、广告位和随机值拼接后的 MD5
        val requestId = AdConfig.userToken + "_" + adUnitId + "_" + NonceGenerator.instance.next()
        val digest = MessageDigest.getInstance("MD5")
        val digestBytes = digest.digest(requestId.toByteArray())
        val sb = StringBuilder(digestBytes.size * 2)
        for (b in digestBytes) {
            var hex = Integer.toHexString(b.toInt())
            // A negative byte gives eight hex digits and a small byte gives one digit, and keeping
            // the last two after padding always leaves exactly two. For example, -1 gives ffffffff
            // and then ff, and 10 gives a and then 0a, so the 16-byte MD5 becomes 32 characters.
            if (b < 16) hex = "0" + hex
            sb.append(hex.substring(hex.length - 2))
        }
        requestParams["requestId"] = sb.toString()

        requestParams["placeId"] = placeId
        requestParams["placementid"] = adUnitId
        requestParams["adType"] = adType
        requestParams["placeData"] = JsonUtils.toJson(placeData)
    }
}
