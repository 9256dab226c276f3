package render;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A dynamic ad render: renderer draws the ad's view into container while the context lives
 * (ActionRunnable's default type); the result goes to the listener.
 */
public class DynamicRender {
    /** Makes the ad's view. */
    public interface Renderer {
        View getDrawView(Context context);
    }

    /** Told the rendered size. */
    public interface Listener {
        void onRenderSuccess(View view, int width, int height);
    }

    public final Renderer renderer;
    public final WeakReference<Context> contextRef;
    public final View container;
    public View drawView;
    public Listener listener;

    public DynamicRender(Renderer renderer, Context context, View container) {
        this.renderer = renderer;
        this.contextRef = new WeakReference<>(context);
        this.container = container;
    }

    public void notifyRenderSuccess(int width, int height) {
        if (listener != null) {
            listener.onRenderSuccess(drawView, width, height);
        }
    }
}
