/*
 * Deletes every row of the history table; a null where clause and null arguments make the delete
 * cover all rows.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.Context;

import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;

public final class HistoryUtils {

    public static void clearHistory(Context context, DatabaseHelper database) {
        database.getWritableDatabase().delete(DatabaseHelper.TABLE_HISTORY, null, null);
    }
}
