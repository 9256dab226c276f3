package device;

import android.content.SharedPreferences;
import android.text.TextUtils;

import compare.ValueComparator;

/** A store of device ids kept in SharedPreferences, one string per key. */
public class IdStorage {
    public final SharedPreferences prefs;

    public IdStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** A null value removes the key. */
    public void write(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String read(String key) {
        return prefs.getString(key, null);
    }

    /**
     * The id to keep of value (this store's) and other (another source's): value when the
     * comparator finds them the same or other is empty; other when value is empty; otherwise
     * value, which this store holds.
     */
    public Object merge(String value, String other, ValueComparator comparator) {
        if (comparator.isSameValue(value, other) || TextUtils.isEmpty(other)) {
            return value;
        }
        if (TextUtils.isEmpty(value)) {
            return other;
        }
        return value;
    }

    /** merge for string ids. */
    public String mergeString(String value, String other, ValueComparator comparator) {
        return (String) merge(value, other, comparator);
    }
}
