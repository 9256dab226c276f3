package app.device;

import android.content.SharedPreferences;

/** An AppLog id store over SharedPreferences, with an optional next store in the chain. */
public class IdStorage {
    public final SharedPreferences prefs;
    public IdStorage next;

    public IdStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The value to use for key: the stored one when the handler finds it valid, else the next
     * store's, else defaultValue; the result is stored here when it differs from what was stored.
     */
    public Object resolveValue(String key, String defaultValue, IdValueHandler handler) {
        String stored = getString(key);
        String value = stored;
        if (!handler.isValidUdid(value) && next != null) {
            value = (String) next.resolveValue(key, defaultValue, handler);
        }
        if (!handler.isValidUdid(value)) {
            value = defaultValue;
        }
        if (value != null && !handler.isEqualValue(value, stored)) {
            putString(key, value);
        }
        return value;
    }
}
