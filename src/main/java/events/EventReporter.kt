package events

import deeplink.AppLink
import org.json.JSONObject
import streams.DownloaderEvents

/** App-link events, sent like the downloader's other ad events with the link's id. */
object EventReporter {
    @JvmStatic
    fun report(event: String, params: JSONObject?, appLink: AppLink) {
        val json = params ?: JSONObject()
        json.put("app_link_id", appLink.id)
        DownloaderEvents.sendEvent(null, event, json, null)
    }
}
