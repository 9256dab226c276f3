// Stand-in for the ad downloader's settings (called members only): dl() gives the global settings and g(key) reads an int (0 when unset); z(id) gives a download's settings and z(key, default) reads an int.
package com.ss.android.socialbase.downloader.i;

import android.util.SparseArray;

import org.json.JSONObject;

public final class z_2 {
    private static final z_2 GLOBAL = new z_2();
    private static final SparseArray<z_2> BY_ID = new SparseArray<>();
    public final JSONObject values = new JSONObject();

    public static z_2 dl() {
        return GLOBAL;
    }

    public static synchronized z_2 z(int downloadId) {
        z_2 settings = BY_ID.get(downloadId);
        if (settings == null) {
            settings = new z_2();
            BY_ID.put(downloadId, settings);
        }
        return settings;
    }

    public int g(String key) {
        return values.optInt(key, 0);
    }

    public int z(String key, int defaultValue) {
        return values.optInt(key, defaultValue);
    }
}
