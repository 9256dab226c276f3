package ads.bridge;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

/** Forwards a self-render ad's show and click to its bridge; the SDK's own download dialog is kept. */
public final class NativeAdCallback implements KsNativeAd.AdInteractionListener {

    public final NativeAdBridge bridge;

    public NativeAdCallback(NativeAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
        return false;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        bridge.notifyOnClickAd();
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        bridge.notifyOnShowAd();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }
}
