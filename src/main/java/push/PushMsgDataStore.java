/*
 * Stores push messages in the SQLite table push_msg_data, one row per pubId, and turns rows back
 * into PushMessage objects. init must run first to create the PushMsgDbHelper. Until then, insert,
 * deleteByPubId and queryByPubId hit a null helper inside their try blocks, log the exception and
 * return false or null, while queryByTrigCondition checks for it and returns null. The four data
 * methods are synchronized on the single instance, so they run one at a time across threads.
 * insert writes the image fields as five-slot imgList text, and parseCursor reads that format
 * back.
 */
package push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class PushMsgDataStore {
    private static final String TAG = Logger.buildTag("FCM");

    private static PushMsgDataStore instance = null;

    private PushMsgDataStore() {
    }

    public static PushMsgDataStore getInstance() {
        if (instance == null) {
            synchronized (PushMsgDataStore.class) {
                if (instance == null) {
                    instance = new PushMsgDataStore();
                }
            }
        }
        return instance;
    }

    private PushMsgDbHelper dbHelper;

    /**
     * The columns every query asks for. parseCursor looks each one up by name, and the table's
     * data1 to data4 columns are not requested.
     */
    private final String[] columns = new String[]{"_id", "pubId", "msgType", "trigCondition", "trigConditionExtra",
        "preConditionKB", "preConditionNetwork", "startTime", "endTime", "trigDelay", "title",
        "subTitle", "icon", "imgList", "remindShock", "remindRing", "force", "notiIntent"};

    /**
     * Set once init has built the helper; a call to init after that returns without touching it.
     */
    private boolean initialized = false;

    /**
     * Reads the row the cursor is on, so the caller must already have moved it to a row. If
     * imgList does not split into exactly five parts, for example when an image path contains a
     * comma, every image field stays null.
     */
    private PushMessage parseCursor(Cursor cursor) {
        PushMessage message = new PushMessage();
        message.pubId = cursor.getInt(cursor.getColumnIndex("pubId"));
        message.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
        message.trigCondition = cursor.getInt(cursor.getColumnIndex("trigCondition"));
        message.trigConditionExtra = cursor.getString(cursor.getColumnIndex("trigConditionExtra"));
        message.kbActive = cursor.getInt(cursor.getColumnIndex("preConditionKB"));
        message.network = cursor.getInt(cursor.getColumnIndex("preConditionNetwork"));
        message.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
        message.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
        message.trigDelay = cursor.getInt(cursor.getColumnIndex("trigDelay"));
        message.title = cursor.getString(cursor.getColumnIndex("title"));
        message.subTitle = cursor.getString(cursor.getColumnIndex("subTitle"));
        message.icon = cursor.getString(cursor.getColumnIndex("icon"));
        // imgList holds five comma-separated entries, "null" for an empty slot
        String saveImg = cursor.getString(cursor.getColumnIndex("imgList"));
        if (!TextUtils.isEmpty(saveImg)) {
            String[] imgs = saveImg.split(",");
            if (imgs != null && imgs.length == 5) {
                message.img1 = !imgs[0].equals("null") ? imgs[0] : null;
                message.img2 = !imgs[1].equals("null") ? imgs[1] : null;
                message.img3 = !imgs[2].equals("null") ? imgs[2] : null;
                message.img4 = !imgs[3].equals("null") ? imgs[3] : null;
                message.img5 = !imgs[4].equals("null") ? imgs[4] : null;
            }
        }
        message.remindShock = cursor.getInt(cursor.getColumnIndex("remindShock"));
        message.remindRing = cursor.getInt(cursor.getColumnIndex("remindRing"));
        message.force = cursor.getInt(cursor.getColumnIndex("force"));
        message.notiIntent = cursor.getString(cursor.getColumnIndex("notiIntent"));
        return message;
    }

    /**
     * Rejects ids of zero or below. Returns true only when exactly one row was removed. Because
     * pubId is unique, a missing row gives 0 and false, as does a logged exception.
     */
    public synchronized boolean deleteByPubId(int pubId) {
        if (pubId <= 0) {
            return false;
        }

        String[] where = new String[]{String.valueOf(pubId)};
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int count = db.delete("push_msg_data", "pubId=?", where);
            if (count == 1) {
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Returns null for ids of zero or below, for no match, or after a logged error. Otherwise it
     * returns the one matching row, parsed.
     */
    public synchronized PushMessage queryByPubId(int pubId) {
        if (pubId <= 0) {
            return null;
        }

        String[] condition = new String[]{String.valueOf(pubId)};
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            cursor = db.query("push_msg_data", this.columns, "pubId=?", condition, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "getDataInfoByPubId() return null");
                return null;
            } else if (cursor.getCount() != 1 || !cursor.moveToFirst()) {
                return null;
            } else {
                PushMessage message = parseCursor(cursor);
                cursor.close();
                return message;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // Closes the cursor on every exit path, including empty results and errors.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Returns null rather than an empty list when no row matches, the helper is missing or the
     * query fails, so callers must check for null.
     */
    public synchronized List queryByTrigCondition(int trigCondition) {
        String[] condition = new String[]{String.valueOf(trigCondition)};
        Cursor cursor = null;
        try {
            SQLiteOpenHelper helper = this.dbHelper;
            if (helper == null) {
                Log.e(TAG, "getDataByTrigCondition() return null because mDbHelper is null");
                return null;
            }

            cursor = helper.getReadableDatabase().query("push_msg_data", this.columns, "trigCondition=?", condition, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "getDataByTrigCondition() return null");

                return null;
            }

            if (cursor.getCount() < 1) {
                return null;
            }

            List results = new ArrayList();
            // The cursor starts before the first row, so moveToNext visits each matching row once.
            while (cursor.moveToNext()) {
                PushMessage message = parseCursor(cursor);
                results.add(message);
            }

            cursor.close();
            return results;
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Must run before the data methods. The context goes only to the new PushMsgDbHelper.
     */
    public void init(Context context) {
        if (this.initialized) {
            return;
        }

        synchronized (PushMsgDataStore.class) {
            dbHelper = new PushMsgDbHelper(context);
            initialized = true;
        }
    }

    /**
     * Returns false for a null message or a logged exception. Otherwise it returns true when
     * SQLite reports a row id other than -1.
     */
    public synchronized boolean insert(PushMessage message) {
        if (message == null) {
            return false;
        }

        long id;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pubId", Integer.valueOf(message.pubId));
            values.put("msgType", Integer.valueOf(message.msgType));
            values.put("trigCondition", Integer.valueOf(message.trigCondition));
            values.put("trigConditionExtra", message.trigConditionExtra);
            values.put("preConditionKB", Integer.valueOf(message.kbActive));
            values.put("preConditionNetwork", Integer.valueOf(message.network));
            values.put("startTime", message.startTime);
            values.put("endTime", message.endTime);
            values.put("trigDelay", Integer.valueOf(message.trigDelay));
            values.put("title", message.title);
            values.put("subTitle", message.subTitle);
            values.put("icon", message.icon);
            // Empty or null images are stored as the text "null" so there are always five slots.
            // Only img1 "a.png" gives "a.png,null,null,null,null".
            String saveImg = (TextUtils.isEmpty(message.img1) ? "null" : message.img1)
                    + "," + (TextUtils.isEmpty(message.img2) ? "null" : message.img2)
                    + "," + (TextUtils.isEmpty(message.img3) ? "null" : message.img3)
                    + "," + (TextUtils.isEmpty(message.img4) ? "null" : message.img4)
                    + "," + (TextUtils.isEmpty(message.img5) ? "null" : message.img5);
            values.put("imgList", saveImg);
            values.put("remindShock", Integer.valueOf(message.remindShock));
            values.put("remindRing", Integer.valueOf(message.remindRing));
            values.put("force", Integer.valueOf(message.force));
            values.put("notiIntent", message.notiIntent);

            // Because pubId is unique, a row with the same
            // pubId is deleted and replaced, getting a new _id.
            id = db.insertWithOnConflict("push_msg_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }

        return id != -1;
    }

}
