package applog

import android.content.Intent
import android.net.Uri
import download.ModelHolder
import market.MarketUtils
import org.json.JSONObject
import sdk.GlobalInfo
import streams.DownloaderEvents

/**
 * Register-once flag for the app's lifecycle callbacks; and the downloader's app-link try and
 * store-open report.
 */
object AppLinkOpener {
    @JvmStatic
    var initialized = false

    /** Opens the ad's app link; true when an activity took it. */
    @JvmStatic
    fun tryAppLink(holder: ModelHolder): Boolean {
        val link = holder.model?.openUrl ?: return false
        val context = GlobalInfo.getContext() ?: return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    /** Reports a store opened for the ad ("market_open_success", with how it opened under market_scheme). */
    @JvmStatic
    fun onMarketOpened(label: String?, params: JSONObject, holder: ModelHolder, opened: Boolean) {
        MarketUtils.putSafe(params, "market_scheme", label)
        DownloaderEvents.sendEvent(null, if (opened) "market_open_success" else "market_open_failed", params, holder)
    }
}
