package ads.bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.function.Function;

/** Conversions between Kuaishou values and the mediation's. */
public final class AdUtils {

    private AdUtils() {
    }

    /**
     * Kuaishou interaction type to the mediation's: 1 (app download) gives 4, 2 (landing page)
     * gives 3, anything else -1 (unknown).
     */
    public static Object toInteractionType(int ksType) {
        switch (ksType) {
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    /** Same conversion as toInteractionType (the draw listener's name for it). */
    public static Object convertInteractionType(int ksType) {
        return toInteractionType(ksType);
    }

    /**
     * Asks the mediation-side binder function for its view binder (the wanted type goes under
     * -99999985). Null when there is no function or it answers with something else.
     */
    public static MediationViewBinder toViewBinder(Function<SparseArray<Object>, Object> function) {
        if (function == null) return null;
        SparseArray<Object> request = new SparseArray<>();
        request.put(AdnAdapterBaseFunction.KEY_TYPE, MediationViewBinder.class);
        Object binder = function.apply(request);
        return binder instanceof MediationViewBinder ? (MediationViewBinder) binder : null;
    }
}
