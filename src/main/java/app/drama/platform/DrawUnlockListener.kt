package app.drama.platform

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType

/**
 * Unlocking inside the drama feed: the feed shows the SDK's own ad, so the unlock is confirmed as
 * an ad unlock and a custom ad request is granted at once.
 */
class DrawUnlockListener(private val activity: FragmentActivity) : IDJXDramaUnlockListener {
    override fun showCustomAd(drama: DJXDrama, unlockCallback: IDJXDramaUnlockListener.CustomAdCallback) {
        unlockCallback.onRewardVerify(DJXRewardAdResult(true, mapOf("dramaId" to drama.id)))
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        unlockCallback: IDJXDramaUnlockListener.UnlockCallback,
        params: Map<String, Any>?
    ) {
        unlockCallback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id, if (drama.lockSet <= 0) 1 else drama.lockSet, DJXDramaUnlockMethod.METHOD_AD,
                false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT
            )
        )
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        map: Map<String, Any>?
    ) = Unit
}
