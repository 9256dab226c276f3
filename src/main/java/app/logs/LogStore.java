package app.logs;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.identity.IdentityProvider;

/**
 * The npth log. Init keeps npth_log.db in the IdentityProvider singleton's holder and this store in
 * its payload; from then on each line of the crash SDK's log is a row there.
 */
public class LogStore {
    /** Adds line (kind 0, now) to the npth log, once init has opened it. */
    public static void write(String line) {
        IdentityProvider provider = IdentityProvider.instance;
        if (provider != null && provider.payload instanceof LogStore && provider.holder instanceof SQLiteDatabase) {
            ContentValues values = new ContentValues();
            values.put("kind", 0);
            values.put("content", line);
            values.put("time", System.currentTimeMillis());
            ((SQLiteDatabase) provider.holder).insert("npth_log", null, values);
        }
    }
}
