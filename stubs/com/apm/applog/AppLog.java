// Stand-in for the APM AppLog SDK's entry class (SDK internals are not rebuilt): the Android-id switch.
package com.apm.applog;

public final class AppLog {
    /** Whether device ids may be built from the Android id. */
    public static volatile boolean androidIdEnabled = true;

    private AppLog() {
    }

    public static boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }
}
