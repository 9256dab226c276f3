package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.device.UploadRecord;

/** The table of uploaded files. */
public final class UploadTable {
    public static final String NAME = "upload";

    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NAME + " (path TEXT, time INTEGER, kind INTEGER)");
    }

    public void insert(SQLiteDatabase db, UploadRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.path);
        values.put("time", record.time);
        values.put("kind", record.kind);
        db.insert(NAME, null, values);
    }
}
