/*
 * Reads and writes rows of the friend table, turning a Friend into column values and back. Every
 * call fetches the database from the shared helper. user_id is the primary key, so the table holds
 * at most one row per friend.
 */
package cn.rongcloud.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Friends in the local database, keyed by user id.
 */
public class FriendDao {
    static final String TABLE = "friend";
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS friend (user_id TEXT PRIMARY KEY, name TEXT, "
            + "portrait_uri TEXT, display_name TEXT, status TEXT, timestamp INTEGER)";

    private final SQLiteOpenHelper helper;

    FriendDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertOrReplace(Friend friend) {
        // When user_id clashes, the old row is replaced as a whole, so every column takes the new
        // Friend's value, nulls included.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(friend), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(Friend friend) {
        // Unlike insertOrReplace, this changes nothing when the id is not stored yet; user_id is
        // also rewritten with its same value.
        helper.getWritableDatabase().update(TABLE, toValues(friend), "user_id = ?", new String[]{friend.getUserId()});
    }

    public void deleteByKey(String userId) {
        helper.getWritableDatabase().delete(TABLE, "user_id = ?", new String[]{userId});
    }

    /**
     * The friend with this id, or null.
     */
    public Friend load(String userId) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"user_id", "name", "portrait_uri", "display_name", "status", "timestamp"},
                "user_id = ?", new String[]{userId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are read by their position in the projection above, so the two lists must
            // stay in the same order; a NULL timestamp stays null instead of reading as 0.
            return new Friend(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.isNull(5) ? null : cursor.getLong(5));
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(Friend friend) {
        ContentValues values = new ContentValues();
        values.put("user_id", friend.getUserId());
        values.put("name", friend.getName());
        values.put("portrait_uri", friend.getPortraitUri());
        values.put("display_name", friend.getDisplayName());
        values.put("status", friend.getStatus());
        values.put("timestamp", friend.getTimestamp());
        return values;
    }
}
