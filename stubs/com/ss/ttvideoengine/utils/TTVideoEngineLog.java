// Stand-in for the video engine's log: writes to android.util.Log.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {
    private TTVideoEngineLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
