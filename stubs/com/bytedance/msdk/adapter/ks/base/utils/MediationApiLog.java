// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): adapter log.
package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

public class MediationApiLog {
    private static final String TAG = "MediationApiLog";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
