// Stand-in for the Flutter embedding (no engine here): keeps the factories, and creates a view
// when the Dart side asks for one, putting it in the host's view (the FlutterView's place).
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final Context context;
    private ViewGroup host;

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public void setHost(ViewGroup host) {
        this.host = host;
    }

    /** The Dart side creates a platform view of a registered type. */
    public PlatformView createView(String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        PlatformView view = factory.create(host != null ? host.getContext() : context, viewId, args);
        views.put(viewId, view);
        if (host != null && view.getView() != null) {
            host.addView(view.getView());
        }
        return view;
    }

    /** The Dart side disposes a platform view. */
    public void disposeView(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view == null) {
            return;
        }
        if (host != null && view.getView() != null) {
            host.removeView(view.getView());
        }
        view.dispose();
    }
}
