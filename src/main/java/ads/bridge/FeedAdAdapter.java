package ads.bridge;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsFeedAd;

/**
 * A Kuaishou template feed ad shown in a banner slot: load() renders it; the rendered view and
 * the outcome go to the request's loader (video) through FeedRenderListener.
 */
public final class FeedAdAdapter extends MediationBaseAdBridge {
    public final AdLoadRequest video;
    public final KsFeedAd ksFeedAd;
    public final String slotId;
    public View feedView;

    public FeedAdAdapter(AdLoadRequest request, KsFeedAd ad, MediationAdSlotValueSet adSlot, String slotId) {
        super(adSlot, request.loadFunction.getGMBridge());
        this.video = request;
        this.ksFeedAd = ad;
        this.slotId = slotId;
    }

    public void load() {
        ksFeedAd.setAdInteractionListener(new FeedAdEventListener(this));
        ksFeedAd.render(new FeedRenderListener(this));
    }

    /** Asked for the llsid (8326), reads it on the shared worker; asked for a View (the wanted type), answers with the rendered view. */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8326) return AdUtils.ask(new NativeLlsidCallable(this), type);
        if (type != null && feedView != null && type.isInstance(feedView)) return type.cast(feedView);
        return null;
    }

    @Override
    public SparseArray<Object> get() {
        return null;
    }
}
