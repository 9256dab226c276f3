// Stand-in for the video engine (no playback here): keeps the app context and app info it is given.
package com.ss.ttvideoengine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    private static Context appContext;
    private static final Map<String, Object> APP_INFO = new HashMap<>();

    public static synchronized void setApplicationContext(Context context) {
        appContext = context;
    }

    public static synchronized void setAppInfo(Context context, Map<String, Object> info) {
        if (appContext == null) appContext = context;
        APP_INFO.clear();
        if (info != null) APP_INFO.putAll(info);
    }

    public static String getEngineVersion() {
        return "1.0.0-local";
    }
}
