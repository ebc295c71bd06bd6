/*
 * The SQLiteOpenHelper for the "historyManager" database at version 1. onCreate makes the history
 * table with id, url, title and time columns, and it runs only when the database file is first
 * created.
 */
package mobi.melvevo.downloadvideoplus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browsing history table.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_HISTORY = "history";

    public DatabaseHelper(Context context) {
        super(context, "historyManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY,url TEXT,title TEXT,time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
