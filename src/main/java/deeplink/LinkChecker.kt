package deeplink

import android.os.Handler
import android.os.Looper
import com.ss.android.socialbase.downloader.z.z_2
import events.EventReporter

/**
 * Checks an app link: once a second, up to count times, whether the target app opened (this app is
 * no longer in the foreground, as the downloader's app-state tracker sees it); reports
 * deeplink_success when it did, deeplink_failed when the checks ran out.
 */
object LinkChecker {
    const val mode = 0

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun check(appLink: AppLink, count: Int) {
        tick(appLink, count)
    }

    private fun tick(appLink: AppLink, left: Int) {
        when {
            !z_2.z().g() -> EventReporter.report("deeplink_success", null, appLink)
            left <= 0 -> EventReporter.report("deeplink_failed", null, appLink)
            else -> handler.postDelayed({ tick(appLink, left - 1) }, 1000L)
        }
    }
}
