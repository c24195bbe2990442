package app.download4;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The font downloads that have started (url, file, size, status), in the font downloader's own
 * database ("download_db"); it also opens that database for {@link DownloadRecordStore}.
 */
final class DownloadStore {

    static final String TABLE = "font_download";

    private static final DownloadStore INSTANCE = new DownloadStore();

    private DownloadDbHelper helper;

    private DownloadStore() {
    }

    static DownloadStore getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (helper == null) {
            helper = new DownloadDbHelper(context.getApplicationContext());
        }
    }

    synchronized SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, save_path TEXT, file_size INTEGER,"
                + " complete_size INTEGER, status INTEGER)";
    }

    void save(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("url", info.getUrl());
        v.put("save_path", info.getSavePath());
        v.put("file_size", info.getFileSize());
        v.put("complete_size", info.getCompleteSize());
        v.put("status", info.getStatus());
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void delete(String url) {
        db().delete(TABLE, "url = ?", new String[]{url});
    }
}
