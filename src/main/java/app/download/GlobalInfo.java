package app.download;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The download SDK's context (the app's, see AppContext), and its listeners told when a download changed. */
public final class GlobalInfo {
    public static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    private GlobalInfo() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static void notifyChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }
}
