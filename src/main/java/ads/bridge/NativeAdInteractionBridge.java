/*
 * Relays native ad clicks and impressions from the Ks SDK to the mediation ad of a FeedAdHolder.
 * Each event is sent as a SparseArray filled for an event code. Download-dialog hooks do nothing,
 * and handleDownloadDialog returns false.
 */
package ads.bridge;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

public final class NativeAdInteractionBridge implements KsNativeAd.AdInteractionListener {
    public final FeedAdHolder adapter;

    public NativeAdInteractionBridge(FeedAdHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(View view, KsNativeAd ad) {
        MediationBaseAdBridge bridge = this.adapter;
        // The event is dropped when the holder has no mediation ad attached yet.
        if (bridge.mGMAd != null) {
            SparseArray array = new SparseArray();
            // Fills the array for event 1009 before passing it to the mediation ad. Impressions
            // below do the same with 1008.
            com.ss.ttvideoengine.a_2.k(1009, array, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(array);
        }
    }

    @Override
    public final void onAdShow(KsNativeAd ad) {
        MediationBaseAdBridge bridge = this.adapter;
        if (bridge.mGMAd != null) {
            SparseArray array = new SparseArray();
            com.ss.ttvideoengine.a_2.k(1008, array, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(array);
        }
    }

    @Override
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
        return false;
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }
}
