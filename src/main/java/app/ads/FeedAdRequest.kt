/*
 * Feed-type ad request that keeps the overlay view and callbacks. On completion it reports an
 * impression and passes true to onResult; on any failure it reports the failure and passes false,
 * whatever loadFailed says.
 */
package app.ads

class FeedAdRequest(
    adUnitId: String,
    placeId: String,
    placeData: Map<String?, Any?>,
    var view: DramaOverlayView?,
    val onCancel: (() -> Unit)?,
    val onProgress: ((Float, Float) -> Unit)?,
    private val onResult: (Boolean) -> Unit,
) : AdEventTracker(adUnitId, "feed", placeId, placeData) {

    fun onAdComplete(preEcpm: String, adFrom: String, showId: String) {
        reportImpression(preEcpm, adFrom, showId)
        onResult(true)
    }

    override fun onAdFailed(loadFailed: Boolean) {
        reportFail()
        onResult(false)
    }
}
