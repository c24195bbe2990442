/*
 * Opens the download_db SQLite database at schema version 2, creating the download and record
 * tables on a fresh install and adding only the record table when upgrading from version 1.
 */
package app.download4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {
	public DownloadDbHelper(Context context) {
		super(context, "download_db", null, 2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
						  int oldVersion,
						  int newVersion) {
		// Other version pairs change nothing.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL(DownloadRecordStore.createTableSql());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DownloadStore.createTableSql());
		db.execSQL(DownloadRecordStore.createTableSql());
	}
}
