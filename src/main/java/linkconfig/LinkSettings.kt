package linkconfig

import deeplink.AppLink
import org.json.JSONObject

/** App-link settings: the switch in an ad's extra data, and the settings of one link. */
object LinkSettings {
    /** Whether the ad's extra data turns automatic deep links on ("auto_deeplink": 1). */
    @JvmStatic
    fun isAutoDeepLinkEnabled(extra: JSONObject?): Boolean = extra?.optInt("auto_deeplink", 0) == 1

    @JvmStatic
    fun forItem(appLink: AppLink): JSONObject = appLink.settings
}
