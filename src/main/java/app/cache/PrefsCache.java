package app.cache;

import android.content.Context;

import app.device.IdCache;

/** The device-id store kept in the AppLog's own preferences file. */
public final class PrefsCache extends IdCache {
    public PrefsCache(Context context, String spName) {
        super(context.getSharedPreferences(spName, Context.MODE_PRIVATE));
    }
}
