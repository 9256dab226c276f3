package app.device;

import android.content.SharedPreferences;
import android.text.TextUtils;

import device.IdStorage;
import v1.ValueHandler;

/** A device-id store in SharedPreferences, under the names the udid storage uses. */
public class KeyValueStore extends IdStorage {
    public KeyValueStore(SharedPreferences prefs) {
        super(prefs);
    }

    public String getString(String key) {
        return read(key);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        write(key, value);
    }

    /** The id to keep of value (this store's) and other, equal strings counting as the same. */
    public String reconcile(String value, String other) {
        return mergeString(value, other, (a, b) -> TextUtils.equals((String) a, (String) b));
    }

    /** The id to keep of value and other, as the handler compares them. */
    public Object reconcileWith(String value, String other, ValueHandler handler) {
        return merge(value, other, handler::equalsString);
    }
}
