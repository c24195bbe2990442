package app.model;

import android.content.ContentValues;

/**
 * The dictionary downloads that have started (url, file, size, status), in the download
 * database beside their segments.
 */
public final class InfoTable {

    static final String TABLE = "download_info";

    private static final InfoTable INSTANCE = new InfoTable();

    private InfoTable() {
    }

    public static InfoTable getInstance() {
        return INSTANCE;
    }

    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, save_path TEXT, file_size INTEGER,"
                + " complete INTEGER, status INTEGER)";
    }

    public void save(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("url", info.getUrl());
        v.put("save_path", info.getSavePath());
        v.put("file_size", info.getFileSize());
        v.put("complete", info.getComplete());
        v.put("status", info.getStatus());
        DownloadDatabase.getInstance().db().insertWithOnConflict(TABLE, null, v,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(DownloadInfo info) {
        DownloadDatabase.getInstance().db().delete(TABLE, "url = ?", new String[]{info.getUrl()});
    }
}
