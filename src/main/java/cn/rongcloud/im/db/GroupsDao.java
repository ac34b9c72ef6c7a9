/*
 * Stores groups in the im_groups table, one row per group id. A write whose id is already stored
 * replaces that row entirely, so a field given as null ends up null instead of keeping its old
 * value.
 */
package cn.rongcloud.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Groups in the local database, keyed by group id.
 */
public class GroupsDao {
    static final String TABLE = "im_groups";
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS im_groups (groups_id TEXT PRIMARY KEY, name TEXT, "
            + "portrait_uri TEXT, role TEXT)";

    private final SQLiteOpenHelper helper;

    GroupsDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertOrReplace(Groups groups) {
        ContentValues values = new ContentValues();
        values.put("groups_id", groups.getGroupsId());
        values.put("name", groups.getName());
        values.put("portrait_uri", groups.getPortraitUri());
        values.put("role", groups.getRole());
        // Like FriendDao, this fetches the writable database from the shared helper on each call.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
