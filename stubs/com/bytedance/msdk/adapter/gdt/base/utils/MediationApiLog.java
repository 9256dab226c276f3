// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): adapter log.
package com.bytedance.msdk.adapter.gdt.base.utils;

import android.util.Log;

public class MediationApiLog {
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
