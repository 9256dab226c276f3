package ads.bridge;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBridgeWrapper;

import java.util.List;
import java.util.function.Function;

/**
 * Runs view registration as a posted task. The caller must pair mode with the adapter type: mode 0
 * expects NativeAdBridge, any other mode FeedAdHolder.
 */
public final class ViewBindTask implements Runnable {

    public final int mode;
    public final AdnAdapterBaseFunction adapter;
    public final Activity activity;
    public final ViewGroup container;
    public final List views;
    public final List clickViews;
    public final Object function;

    public ViewBindTask(final AdnAdapterBaseFunction adapter, final Activity activity, final ViewGroup container, final List views, final List clickViews, final Object function, final int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.activity = activity;
        this.container = container;
        this.views = views;
        this.clickViews = clickViews;
        this.function = function;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((NativeAdBridge) this.adapter).registerViews(this.activity, this.container, this.views, this.clickViews, AdUtils.toViewBinder((Function) this.function));
                break;
            }
            default: {
                ((FeedAdHolder) this.adapter).registerViews(this.activity, this.container, this.views, this.clickViews, AdUtils.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(this.function)));
                break;
            }
        }
    }
}
