// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): SDK entry; init keeps the context and config and, as it collects the device's data, asks the app's custom controller what it may read and reads only that (kept in deviceInfo).
package com.kwad.sdk.api;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class KsAdSDK {
    private static final String VERSION = "3.3.76";

    static volatile Context context;
    static volatile SdkConfig config;
    public static volatile boolean started;
    public static volatile boolean personalRecommend = true;
    public static volatile boolean programmaticRecommend = true;
    /** What init read through the custom controller, by the controller's method name. */
    public static final Map<String, Object> deviceInfo = new ConcurrentHashMap<>();
    private static volatile KsLoadManager loadManager;
    private static Handler mainHandler;

    /** Keeps the application context and config; the load manager exists from here on. */
    public static boolean init(Context ctx, SdkConfig sdkConfig) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        config = sdkConfig;
        if (loadManager == null) loadManager = new KsLoadManager();
        deviceInfo.clear();
        KsCustomController c = sdkConfig.customController;
        if (c != null) {
            read("canReadInstalledPackages", c.canReadInstalledPackages(), c::getInstalledPackages, "getInstalledPackages");
            read("canReadLocation", c.canReadLocation(), () -> { Location l = c.getLocation(); return l == null ? null : l.getLatitude() + "," + l.getLongitude(); }, "getLocation");
            read("canUseMacAddress", c.canUseMacAddress(), c::getMacAddress, "getMacAddress");
            read("canUseNetworkState", c.canUseNetworkState(), null, null);
            read("canUseOaid", c.canUseOaid(), c::getOaid, "getOaid");
            read("canUsePhoneState", c.canUsePhoneState(), c::getImei, "getImei");
            read("canUsePhoneState", c.canUsePhoneState(), () -> { String[] imeis = c.getImeis(); return imeis == null ? null : Arrays.asList(imeis); }, "getImeis");
            read("canUseStoragePermission", c.canUseStoragePermission(), null, null);
            Object androidId = c.getAndroidId();
            if (androidId != null) deviceInfo.put("getAndroidId", androidId);
        }
        return true;
    }

    /** Keeps the answer to a may-read question and, when allowed, what the getter gives. */
    private static void read(String question, boolean allowed, Supplier<Object> getter, String name) {
        deviceInfo.put(question, allowed);
        Object value = allowed && getter != null ? getter.get() : null;
        if (value != null) deviceInfo.put(name, value);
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
