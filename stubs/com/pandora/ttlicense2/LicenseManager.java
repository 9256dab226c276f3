// Stand-in for the video engine's licence manager (no licences here): keeps the context it is given.
package com.pandora.ttlicense2;

import android.content.Context;

public class LicenseManager {
    private static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext;
    }
}
