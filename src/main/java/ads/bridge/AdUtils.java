package ads.bridge;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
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

    /** Runs a reader on the shared worker and answers with its result as the wanted type (null if it fails). */
    public static <T> T ask(Callable reader, Class<T> type) {
        try {
            return type.cast(ThreadUtils.submitTask(reader).get(3, TimeUnit.SECONDS));
        } catch (Exception e) {
            return null;
        }
    }

    /** Posts the view binding the mediation asked for (activity, container, click and creative views, binder function under 8410-8414) as a ViewBindTask of the given mode. */
    public static void bindViews(AdnAdapterBaseFunction adapter, SparseArray<Object> values, int mode) {
        ThreadUtils.postToMain(new ViewBindTask(adapter, (Activity) values.get(8410), (ViewGroup) values.get(8411), (List) values.get(8412), (List) values.get(8413), values.get(8414), mode));
    }
}
