/*
 * Runs one splash-screen job, chosen by kind. Kinds 0 and 1 open H5Activity with the user
 * agreement page or the privacy policy page. The remaining kinds read launch options from the
 * activity's intent. The fallback branch reads max_splash_ad_count with a default of 2 and clamps
 * it to 1..2, so 5 becomes 2. The second constructor accepts an AppConfResult but does not keep
 * it.
 */
package app.privacy

import android.content.Intent
import app.common.PrefsUtil
import com.elroro.flutter_base.SplashActivity
import com.elroro.flutter_base.network.models.AppConfResult
import com.elroro.flutter_base.web.H5Activity

class SplashTask(
    private val activity: SplashActivity,
    private val kind: Int,
) : () -> Any {
    constructor(
        activity: SplashActivity,
        result: AppConfResult,
        kind: Int,
    ) : this(activity = activity, kind = kind)

    override fun invoke(): Any =
        when (kind) {
            0 -> {
                activity.startActivity(
                    Intent(activity, H5Activity::class.java).apply {
                        putExtra("title", "用户协议")
                        putExtra("url", "https://api.agreement.example/index/agreement.do?pn=com.example.app")
                    },
                )
            }
            1 -> {
                activity.startActivity(
                    Intent(activity, H5Activity::class.java).apply {
                        putExtra("title", "隐私政策")
                        putExtra("url", "https://api.agreement.example/index/privacy.do?pn=com.example.app")
                    },
                )
            }
            2 -> activity.intent.getBooleanExtra("for_result", false)
            // Blank place ids are dropped. If none remain or the extra is absent, the default list
            // depends on the first-install splash flag: a stored true gives splash-2 then
            // splash-3, and anything else gives splash-1 then splash-3.
            3 ->
                activity.intent
                    .getStringArrayExtra("place_ids")
                    ?.mapNotNull { placeId -> placeId.takeUnless { it.isBlank() } }
                    ?.takeIf { it.isNotEmpty() }
                    ?: if (
                        PrefsUtil.contains2("has_used_first_install_splash") &&
                        PrefsUtil.prefs.getBoolean("has_used_first_install_splash", false)
                    ) {
                        listOf("splash-2", "splash-3")
                    } else {
                        listOf("splash-1", "splash-3")
                    }
            else -> activity.intent.getIntExtra("max_splash_ad_count", 2).coerceIn(1, 2)
        }
}
