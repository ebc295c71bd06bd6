/*
 * A mutable download record that maps to and from a database row. The Cursor constructor reads
 * eight named columns and toContentValues writes the same eight keys, so a row that is read and
 * written back keeps every field. The setters change mode, name, path, progress and date only in
 * memory, and persisting those changes takes another toContentValues.
 */
package mobi.melvevo.downloadvideoplus.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the downloads table. Mode 0 is public, mode 1 private.
 */
public final class ItemDownload {
    private int id;
    private int mode;
    private String name;
    private String path;
    private long size;
    private int progress;
    private String url;
    private long date;

    /**
     * Mode, progress and date are not passed here and start at zero, so a new item is public and
     * has no progress.
     */
    public ItemDownload(int id, String name, String url, String path, long size) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.path = path;
        this.size = size;
    }

    public ItemDownload(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query has to select all eight.
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        mode = cursor.getInt(cursor.getColumnIndexOrThrow("mode"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
        progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("mode", mode);
        values.put("name", name);
        values.put("path", path);
        values.put("size", size);
        values.put("progress", progress);
        values.put("url", url);
        values.put("date", date);
        return values;
    }

    /**
     * Public files keep the video extension; private ones are stored without it.
     */
    public static String generateFileName(int mode, String name) {
        // Any mode other than 0 returns the name unchanged: (0, "clip") gives "clip.mp4", and (1,
        // "clip") gives "clip".
        return mode == 0 ? name + ".mp4" : name;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
