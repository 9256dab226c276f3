// Stand-in for the ad downloader's component registry (obfuscated name; called members only): xl() is the app context it was given.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public final class dl {
    private static volatile Context context;

    private dl() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context xl() {
        return context;
    }
}
