package sdk;

import android.content.Context;

import org.json.JSONObject;

import common.AppGlobals;

/** The downloader's globals: its settings (empty unless set) and the app's context. */
public final class GlobalInfo {
    public static volatile JSONObject settings = new JSONObject();

    private GlobalInfo() {
    }

    public static JSONObject getSettings() {
        return settings;
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }
}
