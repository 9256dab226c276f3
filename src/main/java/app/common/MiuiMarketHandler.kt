package app.common

import android.content.Context
import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.downloader.m.z_2
import app.download.k_2
import org.json.JSONObject

/**
 * The payload type depends on the caller. handleError casts it to Context, and the deeplink
 * methods cast it to k_2. retries doubles as a mode for the deeplink methods.
 */
class MiuiMarketHandler {
    @JvmField var retries = 0
    @JvmField var payload: Any? = null
    fun handleError(e: Exception) {
        e.printStackTrace()
        // Each retry re-enters initRomHandler with one fewer retry. At zero, waiters are released
        // with an empty id instead of an error.
        if (retries > 0) {
            MarketInitializer.initRomHandler(payload as Context?, retries - 1)
        } else {
            MarketInitializer.complete("")
        }
    }

    fun handleDeeplinkFailure() {
        var downloadHandler = payload as k_2
        // Mode 1 calls b(true) and mode 2 calls g(true). Any other value logs nothing and does
        // nothing.
        when (retries) {
            1 -> {
                val sb: StringBuilder =
                    StringBuilder("miui new get miui deeplink fail: handleDownload id:")
                z_2.z(
                    "k",
                    android.support.v4.media.StringHelpers.appendBoth(downloadHandler.m, ",tryPerformButtonClick:", sb),
                    null
                )
                downloadHandler.b(true)
            }

            2 -> {
                val sb2: StringBuilder =
                    StringBuilder("miui new get miui deeplink fail: handleDownload id:")
                z_2.z(
                    "k",
                    android.support.v4.media.StringHelpers.appendBoth(downloadHandler.m, ",tryPerformButtonClick:", sb2),
                    null
                )
                downloadHandler.g(true)
            }
        }
    }

    fun reportMarketParams(deeplink: String?) {
        var downloadHandler = payload as k_2
        val mRuntimeDownloadConfig = downloadHandler.b_3
        val params = JSONObject()
        try {
            params.putOpt("download_miui_new_market", 1)
            params.putOpt("download_miui_market_deeplink", deeplink)
            // A false result records the jump as failed (jump_success 0, result 1) and runs the
            // same mode fallback as handleDeeplinkFailure. A true result flips both flags and runs
            // no fallback.
            if (!m5.MarketJumper.openMarket(k_2.n(downloadHandler), mRuntimeDownloadConfig.b,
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
                d8.DownloadEventReporter.report("get_miui_market_compliance_success", params, mRuntimeDownloadConfig.b)
                val mode: Int = this.retries
                if (mode == 1) {
                    z_2.z(
                        "k",
                        "miui new rollback fail: handleDownload id:" + downloadHandler.m + ",tryPerformButtonClick:",
                        null
                    )
                    downloadHandler.b(true)
                } else if (mode == 2) {
                    z_2.z(
                        "k",
                        "miui new rollback fail: handleDownload id:" + downloadHandler.m + ",tryPerformButtonClick:",
                        null
                    )
                    downloadHandler.g(true)
                }
            } else {
                params.putOpt("download_miui_jump_market_success", 1)
                try {
                    params.putOpt("download_miui_market_success_result", 0)
                } catch (e: Exception) {
                    wp.z(e)
                }
                d8.DownloadEventReporter.report("get_miui_market_compliance_success", params, mRuntimeDownloadConfig.b)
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
        @JvmStatic
        fun forwardId(id: String) {
            MarketInitializer.complete(id)
        }
    }
}
