/*
 * Carries the state that a provider or a download flow calls back into: a retry count or mode, and
 * an untyped payload. For identifier lookups, handleError either re-runs
 * MarketInitializer.initRomHandler with one fewer retry or resolves waiters with an empty string,
 * and forwardId resolves them with a real id. For downloads, the deeplink methods log, report a
 * JSON parameter set through d8.DownloadEventReporter, and fall back to a button or item click
 * chosen by the mode.
 */
package app.common

import android.content.Context
import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.downloader.m.z_2
import app.download.BaseDownloadHandler
import org.json.JSONObject

/**
 * The payload type depends on the caller. handleError casts it to Context, and the deeplink
 * methods cast it to BaseDownloadHandler. retries doubles as a mode for the deeplink methods.
 */
class MiuiMarketHandler {
    @JvmField var retries = 0
    @JvmField var payload: Any? = null
    /**
     * Example: a handler made with retries 2 fails, so initRomHandler(payload, 1) runs; that
     * fails, so initRomHandler(payload, 0) runs; that fails, so complete("") runs. Each retry
     * builds a new handler, so this instance is not used again.
     */
    fun handleError(e: Exception) {
        e.printStackTrace()
        if (retries > 0) {
            MarketInitializer.initRomHandler(payload as Context?, retries - 1)
        } else {
            MarketInitializer.complete("")
        }
    }

    fun handleDeeplinkFailure() {
        var downloadHandler = payload as BaseDownloadHandler
        // Mode 1 calls fallbackToButtonClick(true) and mode 2 calls fallbackToItemClick(true).
        // Any other value logs nothing and does nothing.
        when (retries) {
            1 -> {
                val sb: StringBuilder =
                    StringBuilder("miui new get miui deeplink fail: handleDownload id:")
                z_2.z(
                    "k",
                    android.support.v4.media.StringHelpers.appendBoth(downloadHandler.downloadId, ",tryPerformButtonClick:", sb),
                    null
                )
                downloadHandler.fallbackToButtonClick(true)
            }

            2 -> {
                val sb2: StringBuilder =
                    StringBuilder("miui new get miui deeplink fail: handleDownload id:")
                z_2.z(
                    "k",
                    android.support.v4.media.StringHelpers.appendBoth(downloadHandler.downloadId, ",tryPerformButtonClick:", sb2),
                    null
                )
                downloadHandler.fallbackToItemClick(true)
            }
        }
    }

    /**
     * openMarket receives the retries value as its last argument. On false, the flags are jump 0
     * and result 1, the event is reported, and mode 1 or 2 picks the click fallback. On true, the
     * flags are jump 1 and result 0, and no fallback runs. Both outcomes report under the same
     * event name.
     */
    fun reportMarketParams(deeplink: String?) {
        var downloadHandler = payload as BaseDownloadHandler
        val runtimeConfig = downloadHandler.runtimeConfig
        val params = JSONObject()
        try {
            params.putOpt("download_miui_new_market", 1)
            // JSONObject.putOpt skips null values, so a null deeplink leaves this key out rather
            // than storing null.
            params.putOpt("download_miui_market_deeplink", deeplink)
            if (!m5.MarketJumper.openMarket(BaseDownloadHandler.contextOf(downloadHandler), runtimeConfig.model,
                    deeplink,
                    params,
                    this.retries
                )
            ) {
                params.putOpt("download_miui_jump_market_success", 0)
                try {
                    params.putOpt("download_miui_market_success_result", 1)
                } catch (e: Exception) {
                    wp.z(e)
                }
                d8.DownloadEventReporter.report("get_miui_market_compliance_success", params, runtimeConfig.model)
                val mode: Int = this.retries
                if (mode == 1) {
                    z_2.z(
                        "k",
                        "miui new rollback fail: handleDownload id:" + downloadHandler.downloadId + ",tryPerformButtonClick:",
                        null
                    )
                    downloadHandler.fallbackToButtonClick(true)
                } else if (mode == 2) {
                    z_2.z(
                        "k",
                        "miui new rollback fail: handleDownload id:" + downloadHandler.downloadId + ",tryPerformButtonClick:",
                        null
                    )
                    downloadHandler.fallbackToItemClick(true)
                }
            } else {
                params.putOpt("download_miui_jump_market_success", 1)
                try {
                    params.putOpt("download_miui_market_success_result", 0)
                } catch (e: Exception) {
                    wp.z(e)
                }
                d8.DownloadEventReporter.report("get_miui_market_compliance_success", params, runtimeConfig.model)
            }
        } catch (e: Exception) {
            // Any failure while building or reporting params goes to c5.DownloadErrorLog.log instead of
            // propagating.
            c5.DownloadErrorLog.log(
                true,
                e,
                "generate miui new market param error"
            )
        }
    }

    companion object {
        /**
         * Static entry point for Java callers to deliver a resolved id. It resumes every pending
         * awaitInit with that id.
         */
        @JvmStatic
        fun forwardId(id: String) {
            MarketInitializer.complete(id)
        }
    }
}
