// Stand-in for the ad downloader's global settings (obfuscated name; called members only): dl() gives them, g(key) reads an int (0 when unset).
package com.ss.android.socialbase.downloader.i;

import org.json.JSONObject;

public final class z_2 {
    private static final z_2 INSTANCE = new z_2();

    public volatile JSONObject settings = new JSONObject();

    public static z_2 dl() {
        return INSTANCE;
    }

    public int g(String key) {
        return settings.optInt(key, 0);
    }
}
