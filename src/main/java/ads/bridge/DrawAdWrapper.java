package ads.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;
import java.util.function.Function;

/** A Kuaishou draw (full-screen video) ad as a mediation native ad; its events come through InteractionListener. */
public final class DrawAdWrapper extends MediationNativeAd {
    public WeakReference<Context> contextRef;
    public KsDrawAd drawAd;
    public MediationAdSlotValueSet slotSet;
    public boolean autoPlay;

    public DrawAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> gmAd) {
        super(loader, gmAd);
    }

    /** Asked for the llsid (8326), reads it on the shared worker; asked for a View (the wanted type), answers with the draw view made with the kept context. */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8326) return AdUtils.ask(new FeedLlsidCallable(this), type);
        Context context = contextRef != null ? contextRef.get() : null;
        if (type != null && drawAd != null && context != null && type.isAssignableFrom(View.class)) {
            return type.cast(drawAd.getDrawView(context));
        }
        return null;
    }

    @Override
    public SparseArray<Object> get() {
        return nativeValues;
    }
}
