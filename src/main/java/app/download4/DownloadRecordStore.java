package app.download4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * How far each font download got (the bytes in its temp file and the whole size), so that a
 * download resumes with a Range request.
 */
final class DownloadRecordStore {

    static final String TABLE = "font_download_record";

    private static final DownloadRecordStore INSTANCE = new DownloadRecordStore();

    private DownloadRecordStore() {
    }

    static DownloadRecordStore getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        DownloadStore.getInstance().init(context);
    }

    static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, complete_size INTEGER, file_size INTEGER)";
    }

    void save(String url, int completeSize, int fileSize) {
        ContentValues v = new ContentValues();
        v.put("url", url);
        v.put("complete_size", completeSize);
        v.put("file_size", fileSize);
        DownloadStore.getInstance().db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The bytes already written for the url and its whole size, or null when none are saved. */
    int[] load(String url) {
        try (Cursor c = DownloadStore.getInstance().db().query(TABLE, new String[]{"complete_size", "file_size"},
                "url = ?", new String[]{url}, null, null, null)) {
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        }
    }

    void delete(String url) {
        DownloadStore.getInstance().db().delete(TABLE, "url = ?", new String[]{url});
    }
}
