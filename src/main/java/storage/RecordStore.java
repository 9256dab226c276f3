package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.RecordDbHelper;

/** The crash code's record database, opened by init (callers hold the store's lock). */
public final class RecordStore {
    private static final RecordStore INSTANCE = new RecordStore();

    public RecordDbHelper dbHelper;
    public SQLiteDatabase database;

    public static RecordStore getInstance() {
        return INSTANCE;
    }

    /** Opens npth_record.db in the app's database folder; without a context nothing is opened. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        database = context.openOrCreateDatabase("npth_record.db", Context.MODE_PRIVATE, null);
        dbHelper = new RecordDbHelper();
    }
}
