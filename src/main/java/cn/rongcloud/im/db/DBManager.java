/*
 * Opens the IM layer's SQLite database once per process and hands out a single DaoSession whose
 * DAOs share its open helper. The first time the database file is created, onCreate builds the
 * friend and group tables.
 */
package cn.rongcloud.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM layer's local database (friends and groups) and its DAOs.
 */
public class DBManager {
    private static final String DB_NAME = "rongcloud_im.db";
    private static final int DB_VERSION = 1;

    private static volatile DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        // The application context is passed so that the helper, kept for the whole process, holds
        // no shorter-lived context.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database does not exist yet; both statements also carry IF
                // NOT EXISTS.
                db.execSQL(FriendDao.CREATE_TABLE);
                db.execSQL(GroupsDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        daoSession = new DaoSession(helper);
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    // The context of the first caller is used; the contexts of later callers are
                    // ignored.
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
