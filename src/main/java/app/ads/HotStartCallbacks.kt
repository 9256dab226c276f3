/*
 * Detects returns from the background by counting started activities, then shows a splash ad
 * through SplashActivity. The count and flags live in HotStartAdManager: hasForegroundSession
 * marks that the app has been in the foreground once, and hasLeftForeground is set when the count
 * drops back to zero. A return starts the splash flow only when both flags are set, so a cold
 * start never does. The resumed activity is also tracked.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.common.AppInfo
import app.hotstart.HotStartAdManager
import com.elroro.flutter_base.SplashActivity

class HotStartCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        // For example, on first launch the count goes from 0 to 1 with no session yet, so no
        // splash shows. Going home brings the count back to 0 and sets hasLeftForeground, so the
        // next start launches the splash.
        val wasInBackground = HotStartAdManager.startedActivities == 0
        HotStartAdManager.startedActivities += 1
        AppInfo.log(
            "HotStartAdManager onActivityStarted activity=${activity::class.java.simpleName} " +
                    "count=${HotStartAdManager.startedActivities} hasForeground=${HotStartAdManager.hasForegroundSession} left=${HotStartAdManager.hasLeftForeground} " +
                    "wasBackground=$wasInBackground"
        )
        if (wasInBackground) {
            // 从后台回到前台时走热启动开屏流程
            if (HotStartAdManager.hasForegroundSession && HotStartAdManager.hasLeftForeground) {
                HotStartAdManager.hasLeftForeground = false
                // If the returning activity is SplashActivity itself, its intent is reconfigured
                // instead of starting a second one.
                if (activity is SplashActivity) {
                    activity.intent.putExtra("place_ids", arrayOf("splash-3"))
                    activity.intent.putExtra("for_result", false)
                    activity.intent.putExtra("max_splash_ad_count", 1)
                    activity.intent.putExtra("show_interstitial_after_finish", true)
                } else {
                    AppInfo.log("HotStartAdManager startHotFlow activity=" + activity::class.java.simpleName)
                    val intent = Intent(activity, SplashActivity::class.java)
                    intent.putExtra("place_ids", arrayOf("splash-3"))
                    intent.putExtra("for_result", false)
                    intent.putExtra("max_splash_ad_count", 1)
                    intent.putExtra("show_interstitial_after_finish", true)
                    activity.startActivity(intent)
                }
            }
            HotStartAdManager.hasForegroundSession = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        HotStartAdManager.foregroundActivity = activity
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero, so an unmatched stop cannot push the count negative and break the next
        // background check.
        HotStartAdManager.startedActivities = (HotStartAdManager.startedActivities - 1).coerceAtLeast(0)
        AppInfo.log(
            "HotStartAdManager onActivityStopped activity=${activity::class.java.simpleName} " +
                    "count=${HotStartAdManager.startedActivities} hasForeground=${HotStartAdManager.hasForegroundSession}"
        )
        if (HotStartAdManager.startedActivities == 0 && HotStartAdManager.hasForegroundSession) {
            HotStartAdManager.hasLeftForeground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check, because the next activity is resumed before the old one is
        // destroyed. Clearing the field unconditionally would drop the current activity.
        if (HotStartAdManager.foregroundActivity === activity) {
            HotStartAdManager.foregroundActivity = null
        }
    }
}
