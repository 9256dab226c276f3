/*
 * Opens the named SharedPreferences file in private mode, so only this app can read or write it.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/** The AppLog's private preference files. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
