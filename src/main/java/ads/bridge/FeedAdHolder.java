package ads.bridge;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsNativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Kuaishou self-render ad shown in a banner slot; show and click reach mGMAd through NativeAdInteractionBridge. */
public final class FeedAdHolder extends MediationBaseAdBridge {
    public final BaseKSAd ksAd;
    public final KsNativeAd nativeAd;
    public final String slotId;

    public FeedAdHolder(AdLoadRequest request, KsNativeAd ad, MediationAdSlotValueSet adSlot, String slotId) {
        super(adSlot, request.loadFunction.getGMBridge());
        this.ksAd = ad;
        this.nativeAd = ad;
        this.slotId = slotId;
    }

    /** Click views are ordinary click areas (1); creative views and the binder's call-to-action view are the action button (2). */
    public void registerViews(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, MediationViewBinder binder) {
        if (container == null) return;
        Map<View, Integer> views = new HashMap<>();
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) views.put(view, 1);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (view != null) views.put(view, 2);
            }
        }
        if (binder != null) {
            View action = container.findViewById(binder.callToActionId);
            if (action != null) views.put(action, 2);
        }
        nativeAd.registerViewForInteraction(activity, container, views, new NativeAdInteractionBridge(this));
    }

    /** Answers the mediation: view binding (8322) and llsid (8326, read on the shared worker). */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8322) AdUtils.bindViews(this, values, 1);
        return code == 8326 ? AdUtils.ask(new LlsidFetcher(this), type) : null;
    }

    @Override
    public SparseArray<Object> get() {
        return null;
    }
}
