package app.ads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class InterstitialInteractionListener(
    val adTracker: InsertAdTracker,
    val ad: TTFullScreenVideoAd
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Missing show ecpm info, or a missing ecpm, network name or slot id, is passed on as an
     * empty string.
     */
    override fun onAdShow() {
        adTracker.onImpression(
            ad.mediationManager.showEcpm?.ecpm ?: "", ad.mediationManager.showEcpm?.sdkName
                ?: "", ad.mediationManager.showEcpm?.slotId ?: ""
        )
    }

    override fun onAdVideoBarClick() = adTracker.reportClick()
    /**
     * The tracker is told of the close before the mediation manager is destroyed.
     */
    override fun onAdClose() {
        adTracker.onAdClosed()
        ad.mediationManager.destroy()
    }

    override fun onVideoComplete() = Unit
    override fun onSkippedVideo() = Unit
}
