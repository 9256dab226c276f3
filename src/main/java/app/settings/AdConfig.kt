/*
 * Holds the GroMore ad configuration and reads user and consent state from PrefsUtil preferences.
 * The token is cached in a static field after the first non-empty read. The ad switch depends on
 * the privacy flag, and every missing key falls back to false or empty.
 */
package app.settings

import app.common.PrefsUtil
import com.elroro.flutter_base.plugins.models.GroMoreConfig

abstract class AdConfig {
    companion object {
        @JvmField
        var groMoreConfig: GroMoreConfig = GroMoreConfig("YOUR_GROMORE_APP_ID", mapOf(
            "splash-1" to "YOUR_SPLASH_1_SLOT_ID",
            "splash-2" to "YOUR_SPLASH_2_SLOT_ID",
            "splash-3" to "YOUR_SPLASH_3_SLOT_ID",
            "insert-1" to "YOUR_INSERT_1_SLOT_ID",
            "insert-2" to "YOUR_INSERT_2_SLOT_ID",
            "insert-3" to "YOUR_INSERT_3_SLOT_ID",
            "insert-4" to "YOUR_INSERT_4_SLOT_ID",
            "insert-5" to "YOUR_INSERT_5_SLOT_ID",
            "info-1" to "YOUR_INFO_1_SLOT_ID",
            "video-1" to "YOUR_VIDEO_1_SLOT_ID",
            "video-2" to "YOUR_VIDEO_2_SLOT_ID",
        ))

        // Cached user token; loaded from preferences when read while empty.
        @JvmStatic
        var userToken: String = ""
            get() {
                // A stored empty token or an absent key leaves the field empty, so every later
                // read queries the preferences again.
                if (field.length == 0) {
                    field = if (PrefsUtil.contains2("sp_user_token")) PrefsUtil.prefs.getString("sp_user_token", "") as String else ""
                }
                return field
            }

        @JvmStatic
        val isAdEnabled: Boolean
            get() {
                // Consent gates the ad flag: a stored ad_enabled of true still yields false until
                // has_agreed_privacy is true.
                if (!hasAgreedPrivacy) {
                    return false
                }
                return if (PrefsUtil.contains2("ad_enabled")) PrefsUtil.prefs.getBoolean("ad_enabled", false) else false
            }

        val hasAgreedPrivacy: Boolean
            get() = if (PrefsUtil.contains2("has_agreed_privacy")) PrefsUtil.prefs.getBoolean("has_agreed_privacy", false) else false
    }
}
