package deeplink

import org.json.JSONObject

/**
 * An app link of a download ad: its id, its extra data, its settings and whether the delayed open
 * ran. A download's record (app.model.DownloadRecord) is one.
 */
open class AppLink(@JvmField val id: Long, @JvmField val extra: JSONObject?) {
    @JvmField
    var settings = JSONObject()

    @Volatile
    @JvmField
    var delayInvoked = false
}
