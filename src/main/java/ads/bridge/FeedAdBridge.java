package ads.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.kwad.sdk.api.KsFeedAd;

import java.lang.ref.WeakReference;
import java.util.function.Function;

/** Kuaishou template (express) feed ad as a mediation native ad. */
public final class FeedAdBridge extends MediationNativeAd {

    public WeakReference<Context> contextRef;
    public KsFeedAd feedAd;
    public boolean enabled;

    public FeedAdBridge(KsNativeLoader loader, Function<SparseArray<Object>, Object> gmAd) {
        super(loader, gmAd);
    }

    /** Asked for the llsid (8326), reads it on the shared worker; asked for a View (the wanted type), answers with the feed view made with the kept context. */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8326) return AdUtils.ask(new FeedBridgeLlsidFetcher(this), type);
        Context context = contextRef != null ? contextRef.get() : null;
        if (type != null && feedAd != null && context != null && type.isAssignableFrom(View.class)) {
            return type.cast(feedAd.getFeedView(context));
        }
        return null;
    }

    /** The material values pushed so far. */
    @Override
    public SparseArray<Object> get() {
        return nativeValues;
    }
}
