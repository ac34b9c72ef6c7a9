package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the recently chosen cities of SelectCity (table recentcity: name, code, date, type).
 * Column 1 is the name and column 2 the code, as SelectCity reads them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recentcity.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists recentcity (id integer primary key autoincrement, name varchar(40), code varchar(20), date integer, type integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
