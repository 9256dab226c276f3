// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): SDK entry; init keeps the context and config.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    private static final String VERSION = "3.3.76";

    static volatile Context context;
    static volatile SdkConfig config;
    static volatile boolean started;
    static volatile boolean personalRecommend = true;
    static volatile boolean programmaticRecommend = true;
    private static volatile KsLoadManager loadManager;
    private static Handler mainHandler;

    /** Keeps the application context and config; the load manager exists from here on. */
    public static boolean init(Context ctx, SdkConfig sdkConfig) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        config = sdkConfig;
        if (loadManager == null) loadManager = new KsLoadManager();
        return true;
    }

    public static void start() {
        started = true;
    }

    /** Null until init. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static void setProgrammaticRecommend(boolean enable) {
        programmaticRecommend = enable;
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    /** Callbacks to the app run on the main thread. */
    static synchronized void post(Runnable task) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }
}
