// Stand-in for the APM Insight SDK's globals (obfuscated name; called members only): a, the app context; q, the lifecycle-log switch; a(), the instance whose J() is the registered device id; b, a crash id; g(), the logcat filter; g, the upload URLs.
package com.apm.insight;

import android.content.Context;

import java.util.UUID;

public final class g {
    /** The application context, set when the SDK starts. */
    public static Context a;

    /** When above 0, activity lifecycle lines are also written to the lifecycle log file. */
    public static int q;

    /** The SDK's upload settings. */
    public static final Urls g = new Urls();

    /** Where reports are sent; set by the SDK's init (null until then). */
    public static final class Urls {
        public volatile String nativeCrashUploadUrl;

        public volatile String alogUploadUrl;

        public String getNativeCrashUploadUrl() {
            return nativeCrashUploadUrl;
        }

        public String getAlogUploadUrl() {
            return alogUploadUrl;
        }
    }

    private static final g INSTANCE = new g();

    /** The device id the SDK registered, null until it has one. */
    public volatile String deviceId;

    private g() {
    }

    /** The SDK's shared instance. */
    public static g a() {
        return INSTANCE;
    }

    /** The registered device id. */
    public String J() {
        return deviceId;
    }

    /** A new crash id: the crash time, its kind, the two flags, and a random part. */
    public static String b(long time, CrashType type, boolean first, boolean second) {
        return time + "_" + type.name().toLowerCase() + "_" + (first ? 1 : 0) + (second ? 1 : 0) + "_" + UUID.randomUUID();
    }

    /** The logcat filter of crash reports: this process's id. */
    public static String g() {
        return String.valueOf(android.os.Process.myPid());
    }
}
