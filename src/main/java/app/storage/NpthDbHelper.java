package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The npth log database: one table of log lines (kind, content, time); an upgrade starts it afresh. */
public class NpthDbHelper extends SQLiteOpenHelper {
    public final int kind;

    public NpthDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS npth_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS npth_log");
        onCreate(db);
    }
}
