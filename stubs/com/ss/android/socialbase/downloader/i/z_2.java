// Stand-in for the ad downloader's per-download settings (called members only): z(id) gives a download's settings, z(key, default) reads an int.
package com.ss.android.socialbase.downloader.i;

import android.util.SparseArray;

import org.json.JSONObject;

public final class z_2 {
    private static final SparseArray<z_2> BY_ID = new SparseArray<>();
    private final JSONObject values = new JSONObject();

    public static synchronized z_2 z(int downloadId) {
        z_2 settings = BY_ID.get(downloadId);
        if (settings == null) {
            settings = new z_2();
            BY_ID.put(downloadId, settings);
        }
        return settings;
    }

    public int z(String key, int defaultValue) {
        return values.optInt(key, defaultValue);
    }
}
