// Stand-in for the drama content SDK (SDK internal): the ad detector's activity listener.
package com.bytedance.sdk.djx.proguard3.h;

import android.app.Activity;

import com.bytedance.sdk.djx.proguard3.j.a_2;

/**
 * config is the detector's InitConfig and detector the detector (class b) itself: typed loosely,
 * as both are defined outside these stand-ins. The detector keeps its records private, so this
 * listener has nothing to update.
 */
public final class b$b implements a_2.Listener {
    public final Object config;
    public final Object detector;

    public b$b(Object config, Object detector) {
        this.config = config;
        this.detector = detector;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
