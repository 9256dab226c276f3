package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.UploadTable;

/**
 * The crash store. The shared one (getInstance) holds the upload database in handle and its table
 * once open(); others hold their NpthPaths in handle and may be read-only.
 */
public final class CrashStore {
    private static final CrashStore SHARED = new CrashStore(null, false);

    public Object handle;
    public Object table;
    private final boolean readOnly;

    public CrashStore(Object handle, boolean readOnly) {
        this.handle = handle;
        this.readOnly = readOnly;
    }

    public static CrashStore getInstance() {
        return SHARED;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** Opens (or creates) npth_upload.db in the app's database folder. */
    public synchronized void open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("npth_upload.db", Context.MODE_PRIVATE, null);
        UploadTable uploadTable = new UploadTable();
        uploadTable.create(db);
        handle = db;
        table = uploadTable;
    }
}
