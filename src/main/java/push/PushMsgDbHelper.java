/*
 * Opens pushmsg.db at schema version 1 and creates the push_msg_data table that PushMsgDataStore
 * reads and writes.
 */
package push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.core.Logger;

public class PushMsgDbHelper extends SQLiteOpenHelper {
    private static final String TAG = Logger.buildTag("FCM");

    public PushMsgDbHelper(Context context) {
        super(context, "pushmsg.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Logger.isLoggable(TAG)) {
            Log.i(TAG, "Create push database, version is: " + "1");
        }

        // The UNIQUE constraint on pubId lets PushMsgDataStore.insert replace an existing row with
        // the same id. Integer columns default to 0, and PushMsgDataStore never writes data1 to
        // data4.
        String SQL_CREATE_TABLE = "CREATE TABLE push_msg_data ("
            + "_id INTEGER PRIMARY KEY,"
            + "pubId INTEGER UNIQUE,"
            + "msgType INTEGER default 0,"
            + "trigCondition INTEGER default 0,"
            + "trigConditionExtra TEXT, "
            + "preConditionKB INTEGER default 0,"
            + "preConditionNetwork INTEGER default 0,"
            + "startTime TEXT, "
            + "endTime TEXT, "
            + "trigDelay INTEGER default 0, "
            + "title TEXT, "
            + "subTitle TEXT, "
            + "icon TEXT, "
            + "imgList TEXT, "
            + "remindShock INTEGER default 0, "
            + "remindRing INTEGER default 0, "
            + "force INTEGER default 0, "
            + "notiIntent TEXT, "
            + "data1 TEXT, "
            + "data2 TEXT, "
            + "data3 TEXT, "
            + "data4 TEXT);";
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Logger.isLoggable(TAG)) {
            Log.i(TAG, "Upgrade push database, oldVersion: " + oldVersion + " newVersion: " + newVersion);
        }
        // A version increase drops the table and recreates it empty, so stored push messages are
        // lost, not migrated.
        db.execSQL("DROP TABLE IF EXISTS push_msg_data;");
        onCreate(db);
    }
}
