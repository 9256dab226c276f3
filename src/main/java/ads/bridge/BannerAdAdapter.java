package ads.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsBannerAd;

/**
 * A Kuaishou banner as a mediation ad: its view is made at once (with the request's context) and
 * reports show, click and close through KsBannerListener.
 */
public final class BannerAdAdapter extends MediationBaseAdBridge {
    public final BaseKSAd ksAd;
    public final String slotId;
    public View bannerView;

    public BannerAdAdapter(AdLoadRequest request, KsBannerAd ad, MediationAdSlotValueSet adSlot, String slotId) {
        super(adSlot, request.loadFunction.getGMBridge());
        this.ksAd = ad;
        this.slotId = slotId;
        Context context = request.contextRef.get();
        if (context != null) {
            bannerView = ad.getView(context, new KsBannerListener(this), null);
        }
    }

    /** Asked for the llsid (8326), reads it on the shared worker; asked for a View (the wanted type), answers with the banner view. */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8326) return AdUtils.ask(new LlsidCallable(this), type);
        if (type != null && bannerView != null && type.isInstance(bannerView)) return type.cast(bannerView);
        return null;
    }

    @Override
    public SparseArray<Object> get() {
        return null;
    }
}
