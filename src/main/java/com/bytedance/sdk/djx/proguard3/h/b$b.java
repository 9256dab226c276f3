package com.bytedance.sdk.djx.proguard3.h;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent;
import com.bytedance.sdk.commonsdk.api.detector_api.AdEventType;
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver;
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The detector's activity listener: a resumed activity that the config names as an ad activity is
 * recorded with its ad type; when it is destroyed, its record is closed and each observer is told
 * the close (activity name and how long the ad was shown).
 */
public final class b$b implements com.bytedance.sdk.djx.proguard3.j.a_2.Listener {
    private final InitConfig config;
    private final b detector;

    public b$b(InitConfig config, b detector) {
        this.config = config;
        this.detector = detector;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Integer adType = config.getAdActivities().get(activity.getClass().getName());
        if (adType == null || find(activity) != null) {
            return;
        }
        detector.getD().put(new WeakReference<>(activity), new a_2(new a_2.Ad(adType)));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        a_2 record = find(activity);
        if (record == null || record.d()) {
            return;
        }
        record.b();
        Bundle extra = new Bundle();
        extra.putString("activity_name", activity.getComponentName().getClassName());
        extra.putLong("duration", record.h());
        AdEvent event = new AdEvent(AdEventType.AD_EVENT_CLOSE, record.a().getAdType(), extra);
        for (IAdObserver observer : detector.getB_3()) {
            observer.onAdEvent(event);
        }
    }

    private a_2 find(Activity activity) {
        for (Map.Entry<WeakReference<Activity>, a_2> entry : detector.getD().entrySet()) {
            if (entry.getKey().get() == activity) {
                return entry.getValue();
            }
        }
        return null;
    }
}
