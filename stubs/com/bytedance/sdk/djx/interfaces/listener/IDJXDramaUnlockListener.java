// Stand-in for the drama content SDK (local replacement): the app's part in unlocking an episode.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {
    /** A locked episode was reached; the app answers through callback.onConfirm. */
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> params);

    /** MODE_SPECIFIC only: the app shows its ad and reports through callback. */
    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    /** The unlock ended; status is null on success. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, Object> params);

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String cpm);

        void onError();

        void onRewardVerify(DJXRewardAdResult result);
    }

    enum UnlockErrorStatus {
        /** The app's confirm asked to cancel. */
        UNLOCK_CANCEL,
        /** The ad failed. */
        UNLOCK_AD_ERROR,
        /** The ad ended without a verified reward. */
        UNLOCK_NOT_VERIFIED
    }
}
