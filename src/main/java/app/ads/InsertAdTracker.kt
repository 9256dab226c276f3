/*
 * Tracks interstitial ad events and reports impressions through the shared tracker map.
 * Constructors without an ad type use "insert" and set adMode 0. The constructor with an explicit
 * type sets adMode 1, and both modes report impressions the same way.
 */
package app.ads

abstract class InsertAdTracker : AdEventTracker, ImpressionListener {
    var adMode = 0

    constructor(adUnitId: String, placeId: String) : this(adUnitId, placeId, emptyMap<String, Any>())

    constructor(adUnitId: String, placeId: String, placeData: Map<*, *>) : super(
        adUnitId,
        "insert",
        placeId,
        placeData
    ) {
        adMode = 0
    }

    constructor(
        adUnitId: String,
        adType: String,
        placeId: String,
        placeData: Map<*, *>
    ) : super(adUnitId, adType, placeId, placeData) {
        adMode = 1
    }

    override fun onImpression(preEcpm: String, adFrom: String, showId: String) {
        when (adMode) {
            0 -> reportImpression(preEcpm, adFrom, showId)
            else -> reportImpression(preEcpm, adFrom, showId)
        }
    }
}
