// Stand-in for the drama content SDK (SDK internal): tells listeners about the app's activities.
package com.bytedance.sdk.djx.proguard3.j;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public interface Listener {
        void onActivityResumed(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    private static final a_2 INSTANCE = new a_2();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Starts watching the application's activities (once). */
    public synchronized void a(Application application) {
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (Listener l : listeners) l.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Listener l : listeners) l.onActivityDestroyed(activity);
            }
        });
    }

    public void a(Listener listener) {
        listeners.add(listener);
    }
}
