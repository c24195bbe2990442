package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments of the dictionary downloads (one row per segment: its thread id, byte range,
 * bytes written, state, url and temp file), kept so that a download resumes where it stopped.
 */
public final class DownloadDatabase {

    static final String TABLE = "download_segment";

    private static final DownloadDatabase INSTANCE = new DownloadDatabase();

    private DownloadDbHelper helper;

    private DownloadDatabase() {
    }

    public static DownloadDatabase getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            helper = new DownloadDbHelper(context.getApplicationContext());
        }
    }

    synchronized SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (thread_id INTEGER, start_pos INTEGER, end_pos INTEGER,"
                + " complete INTEGER, url TEXT, state INTEGER, temp_path TEXT, PRIMARY KEY (url, thread_id))";
    }

    public synchronized void insertSegments(List segments) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object o : segments) {
                db.insertWithOnConflict(TABLE, null, values((CacheKey) o), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<CacheKey> getSegments(String url) {
        List<CacheKey> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, "url = ?", new String[]{url}, null, null, "thread_id")) {
            while (c.moveToNext()) {
                list.add(new CacheKey(c.getInt(c.getColumnIndexOrThrow("thread_id")),
                        c.getInt(c.getColumnIndexOrThrow("start_pos")), c.getInt(c.getColumnIndexOrThrow("end_pos")),
                        c.getInt(c.getColumnIndexOrThrow("complete")), c.getString(c.getColumnIndexOrThrow("url")),
                        c.getInt(c.getColumnIndexOrThrow("state")), c.getString(c.getColumnIndexOrThrow("temp_path"))));
            }
        }
        return list;
    }

    public synchronized boolean hasSegments(String url) {
        try (Cursor c = db().query(TABLE, new String[]{"url"}, "url = ?", new String[]{url}, null, null, null)) {
            return c.getCount() > 0;
        }
    }

    public synchronized void updateSegment(CacheKey segment) {
        db().update(TABLE, values(segment), "url = ? AND thread_id = ?",
                new String[]{segment.getTag(), String.valueOf(segment.getSourceId())});
    }

    public synchronized void deleteSegments(String url) {
        db().delete(TABLE, "url = ?", new String[]{url});
    }

    private static ContentValues values(CacheKey segment) {
        ContentValues v = new ContentValues();
        v.put("thread_id", segment.getSourceId());
        v.put("start_pos", segment.getGroup());
        v.put("end_pos", segment.getFlags());
        v.put("complete", segment.getVersion());
        v.put("url", segment.getTag());
        v.put("state", segment.getState());
        v.put("temp_path", segment.getLabel());
        return v;
    }
}
