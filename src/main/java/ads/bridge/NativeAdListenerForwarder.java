/*
 * Forwards native ad click and show events from the Ks SDK straight to a NativeAdBridge.
 * Download-dialog hooks are no-ops, and handleDownloadDialog returns false.
 */
package ads.bridge;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public final class NativeAdListenerForwarder implements KsNativeAd.AdInteractionListener {
   public final NativeAdBridge adapter;

   public NativeAdListenerForwarder(NativeAdBridge adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onAdClicked(View view, KsNativeAd ad) {
      NativeAdBridge bridge = this.adapter;
      // Each event is passed on as is, with no null check and no extra data.
      bridge.notifyOnClickAd();
   }

   @Override
   public final void onAdShow(KsNativeAd ad) {
      NativeAdBridge bridge = this.adapter;
      bridge.notifyOnShowAd();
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
