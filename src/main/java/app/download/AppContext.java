package app.download;

import android.content.Context;

import common.AppGlobals;

/** The download code's application context: the app's own (AppGlobals). */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }
}
