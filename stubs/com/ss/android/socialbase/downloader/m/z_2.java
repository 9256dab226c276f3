// Stand-in for the ad downloader's log helper (called members only): z(tag, message, error) and g(tag, message) log a line.
package com.ss.android.socialbase.downloader.m;

import android.util.Log;

public final class z_2 {
    public static void z(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void g(String tag, String message) {
        Log.i(tag, message);
    }
}
