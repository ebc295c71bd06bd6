/*
 * Stores download records in a single SQLite table, downloads, keyed by the task id. Records are
 * read and written through ItemDownload's cursor constructor and toContentValues. The constructor
 * opens the writable database on the app executor. Every method then goes through ensureDatabase,
 * which reopens it when it is null or closed. Mode 1 rows are treated as temporary and can be
 * cleared in bulk.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

public final class DownloadDatabase extends SQLiteOpenHelper {

	private SQLiteDatabase database;

	public DownloadDatabase(Context context) {
		super(context, "ClipDownloadManager", null, 1);
		BrowserApp.getExecutor().execute(new Runnable() {
			public void run() {
				// Locks on this, the same monitor as the synchronized close, so opening and
				// closing the shared handle do not interleave.
				synchronized (DownloadDatabase.this) {
					database = getWritableDatabase();
				}
			}
		});
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Column order and names must match what ItemDownload reads from a cursor and writes in
		// toContentValues.
		sqLiteDatabase.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY,mode INTEGER,name TEXT,path TEXT,size INTEGER,progress INTEGER,url TEXT,date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		super.close();
	}

	private SQLiteDatabase ensureDatabase() {
		if (database == null || !database.isOpen()) {
			database = getWritableDatabase();
		}
		return database;
	}

	public int insertDownload(ItemDownload download) {
		// The write-back keeps the shared field pointing at the handle that was just opened.
		database = ensureDatabase();
		long rowId = 0;
		try {
			// An existing id yields 0 without inserting. A thrown exception also yields 0, and a
			// failed insert yields -1, so callers cannot tell a duplicate from an exception.
			if (existsById(download.getId())) {
				rowId = 0;
			} else {
				rowId = database.insert("downloads", null, download.toContentValues());
			}
		} catch (Exception e) {
			ActivityTracker.track(this);
		}
		return (int)rowId;
	}

	public boolean existsById(int id){
		String selectQuery = "SELECT  * FROM downloads WHERE id = " + id;
		database = ensureDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			boolean isExists = cursor.moveToFirst();
			if (cursor != null) {
				cursor.close();
			}
			return isExists;
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public ArrayList<ItemDownload> getDownloadsByMode(int mode) {
		ArrayList<ItemDownload> downloadList = new ArrayList<>();
		String selectQuery = "SELECT  * FROM downloads WHERE mode = " +
				mode + " ORDER BY date DESC";
		database = ensureDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ItemDownload download = new ItemDownload(cursor);
					downloadList.add(download);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return downloadList;
	}

	public void clearTemporaryDownloads() {
		database = ensureDatabase();
		// Removes every mode 1 row in one statement, whatever its progress.
		database.execSQL("DELETE FROM downloads WHERE mode = 1");
	}

	public ItemDownload getDownloadById(int id) {
		String selectQuery = "SELECT  * FROM downloads WHERE id = " +
				id;
		database = ensureDatabase();
		Cursor cursor = null;
		ItemDownload itemDownload = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				itemDownload = new ItemDownload(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return itemDownload;
	}

	public int updateDownload(ItemDownload download) {
		database = ensureDatabase();
		// Matches by id through a bound argument and returns the number of rows changed, which is
		// 0 when the id is not stored.
		return database.update("downloads", download.toContentValues(), "id = ?",
				new String[] { String.valueOf(download.getId()) });
	}

	public void deleteDownload(int downloadId) {
		database = ensureDatabase();
		database.delete("downloads", "id = ?",
				new String[] { String.valueOf(downloadId) });
	}

	public boolean existsByName(String name) {
		String selectQuery = "SELECT  * FROM downloads WHERE name = ?";
		database = ensureDatabase();
		Cursor cursor = null;
		try {
			// The name is passed as a bound argument, so quotes in a file name do not break the
			// query.
			cursor = database.rawQuery(selectQuery, new String[] { name });
			boolean exists = cursor.moveToFirst();
			if (cursor != null) {
				cursor.close();
			}
			return exists;
		} catch (Exception e) {
			ActivityTracker.track(this);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
}
