/*
 * Holds one FriendDao and one GroupsDao built over the same open helper, so both work on one
 * database; its constructor is package-private, and DBManager builds it.
 */
package cn.rongcloud.im.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * The DAOs of the IM layer's local database.
 */
public class DaoSession {
    private final FriendDao friendDao;
    private final GroupsDao groupsDao;

    DaoSession(SQLiteOpenHelper helper) {
        friendDao = new FriendDao(helper);
        groupsDao = new GroupsDao(helper);
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }
}
