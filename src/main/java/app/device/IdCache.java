package app.device;

import android.content.SharedPreferences;

import app.network.NetworkAdHelper;

import device.IdStorage;

/**
 * One store in a chain of device-id stores (openudid): sync merges the id this store holds with the
 * one given, passes the result down the chain (next), and keeps what comes back.
 */
public class IdCache extends IdStorage {
    public IdCache next;

    public IdCache(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * value is the caller's id (null: use the stored one), other an id from another source. The
     * kept id is the merge of the two (see IdStorage.merge), then what the next store keeps when it
     * merges its own id with it (so an id the next store already holds wins).
     */
    public Object sync(String value, String other, NetworkAdHelper helper) {
        String current = value != null ? value : helper.loadOpenUdid();
        String merged = helper.mergeOpenUdid(current, other, this);
        if (next != null) {
            merged = (String) next.sync(null, merged, new NetworkAdHelper(next, helper.kind));
        }
        if (merged != null && !merged.equals(helper.loadOpenUdid())) {
            helper.saveOpenUdid(merged);
        }
        return merged;
    }
}
