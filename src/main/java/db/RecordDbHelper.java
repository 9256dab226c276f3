package db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.FileRecord;

/** The table of file records (path, time, kind) in the crash code's database. */
public class RecordDbHelper {
    public static final String TABLE = "file_record";

    public void insert(SQLiteDatabase database, FileRecord record) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (path TEXT, time INTEGER, kind INTEGER)");
        ContentValues values = new ContentValues();
        values.put("path", record.path);
        values.put("time", record.time);
        values.put("kind", record.kind);
        database.insert(TABLE, null, values);
    }
}
