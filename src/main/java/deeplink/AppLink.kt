package deeplink

import org.json.JSONObject

/**
 * An app link of a download ad: its id, its extra data, its settings, whether the delayed open ran
 * and whether the target app was seen opening. A download's record (app.model.DownloadRecord) is one.
 */
open class AppLink(@JvmField val id: Long, @JvmField val extra: JSONObject?) {
    @JvmField
    var settings = JSONObject()

    @Volatile
    @JvmField
    var delayInvoked = false

    @Volatile
    @JvmField
    var opened = false
}
