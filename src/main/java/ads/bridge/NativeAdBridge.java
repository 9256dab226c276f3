package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.kwad.sdk.api.KsNativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Kuaishou self-render ad as a mediation native ad. */
public final class NativeAdBridge extends MediationNativeAd {

    public KsNativeAd.AdInteractionListener adCallback;
    public KsNativeAd.VideoPlayListener videoPlayListener;
    public NativeDownloadListener downloadListener;
    public Context context;
    public KsNativeAd nativeAd;
    public MediationAdSlotValueSet valueSet;
    public boolean enabled;

    public NativeAdBridge(KsNativeLoader loader, Function<SparseArray<Object>, Object> gmAd) {
        super(loader, gmAd);
    }

    /**
     * Hands the app's views to the ad: the click views as ordinary click areas (1), the creative
     * views and the binder's call-to-action view as the action button (2). Show and click then
     * come back through adCallback.
     */
    public void registerViews(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, MediationViewBinder binder) {
        KsNativeAd ad = nativeAd;
        if (ad == null || container == null) return;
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
        ad.registerViewForInteraction(activity, container, views, adCallback);
    }

    /** Answers the mediation: view binding (8322), video width/height/URL and llsid (8323-8326, read on the shared worker), the video report bridge (8327). */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        switch (code) {
            case 8322:
                AdUtils.bindViews(this, values, 0);
                return null;
            case 8323:
                return AdUtils.ask(new VideoWidthFetcher(this), type);
            case 8324:
                return AdUtils.ask(new VideoHeightFetcher(this), type);
            case 8325:
                return AdUtils.ask(new NativeVideoUrlCallable(this), type);
            case 8326:
                return AdUtils.ask(new NativeBridgeLlsidCallable(this), type);
            case 8327:
                NativeVideoBridge bridge = new NativeVideoBridge();
                bridge.nativeAd = nativeAd;
                return type.cast(bridge);
        }
        return null;
    }

    /** The material values pushed so far. */
    @Override
    public SparseArray<Object> get() {
        return nativeValues;
    }
}
