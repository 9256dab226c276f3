package app.device

import org.json.JSONObject

/**
 * What the app-log keeps for one tracked view (the value of ViewExposureManager.viewMap): the event
 * sent when the view comes on screen, and whether it is on screen as of the last check, so that a
 * view still showing is not reported again; pausing its activity clears that.
 */
class ViewExposureData(@JvmField val eventName: String, @JvmField val params: JSONObject?) {
    @Volatile
    @JvmField
    var exposed = false
}
