/*
 * Creates and upgrades the SQLite database that stores download records. A fresh install gets both
 * the segment table and the info table, while an upgrade from version 1 adds only the info table.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {

    // DB Version
    private final static int DATABASE_VERSION = 2;

    // DB Name
    private final static String DATABASE_NAME = "dict_download_db";

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadDatabase.getCreateTableSql());
        db.execSQL(InfoTable.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled; any other version pair leaves the schema
        // as it is.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(InfoTable.getCreateTableSql());
        }
    }
}
