package ads.bridge;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Wraps each loaded draw ad, pushes its values to the mediation layer, and reports success or
 * failure once per load.
 */
public final class DrawAdLoadListener implements KsLoadManager.DrawAdListener {

    public final DrawLoaderHolder holder;
    public final Context context;
    public final MediationAdSlotValueSet slotSet;
    public final boolean autoPlay;

    public DrawAdLoadListener(final DrawLoaderHolder holder, final Context context, final MediationAdSlotValueSet slotSet, final boolean autoPlay) {
        this.holder = holder;
        this.context = context;
        this.slotSet = slotSet;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onDrawAdLoad(final List list) {
        final MediationAdLoaderBaseFunction loader = this.holder.loader;
        if (list != null && list.size() != 0) {
            final ArrayList<Object> bridges = new ArrayList<>();
            // Null entries are skipped. A list holding only nulls fails the same way as an empty
            // one.
            for (final KsDrawAd ksDrawAd : (List<KsDrawAd>) list) {
                if (ksDrawAd != null) {
                    final Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
                    final DrawAdWrapper wrapper = new DrawAdWrapper(loader, gmBridge);
                    // The context is held weakly so a loaded ad does not keep it alive.
                    wrapper.contextRef = new WeakReference<>(this.context);
                    wrapper.drawAd = ksDrawAd;
                    wrapper.slotSet = this.slotSet;
                    wrapper.autoPlay = this.autoPlay;
                    final SparseArray<Object> sparseArray = new SparseArray<>();
                    // Value 8055 is true only when the interaction type is exactly 1.
                    sparseArray.put(8055, wrapper.drawAd.getInteractionType() == 1);
                    sparseArray.put(8059, AdUtils.convertInteractionType(wrapper.drawAd.getInteractionType()));
                    if (wrapper.isClientBidding()) {
                        // ECPM is sent only for client bidding, and a negative value is clamped to
                        // 0.0.
                        sparseArray.put(8016, Math.max(wrapper.drawAd.getECPM(), 0.0));
                    }
                    sparseArray.put(8033, Boolean.TRUE);
                    wrapper.notifyNativeValue(sparseArray);
                    wrapper.drawAd.setAdInteractionListener(new InteractionListener(wrapper));
                    // The bridge function is collected, not the wrapper. The wrapper handed itself to
                    // the bridge function when it was made.
                    bridges.add(gmBridge);
                }
            }
            if (bridges.size() > 0) {
                loader.notifyAdSuccess(bridges);
            }
            else {
                loader.notifyAdFailed(80001, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u5e7f\u544a\u53ef\u7528");
            }
        }
        else {
            loader.notifyAdFailed(80001, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u5e7f\u544a\u53ef\u7528");
        }
    }

    @Override
    public final void onError(final int n, final String s) {
        final MediationAdLoaderBaseFunction loader = this.holder.loader;
        // Unlike onDrawAdLoad, this path checks the loader for null before reporting.
        if (loader != null) {
            loader.notifyAdFailed(n, s);
        }
    }
}
