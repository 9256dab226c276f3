/*
 * Receives one impression's preEcpm, adFrom and showId, all as strings.
 */
package app.ads

interface ImpressionListener {
    fun onImpression(preEcpm: String, adFrom: String, showId: String)
}
