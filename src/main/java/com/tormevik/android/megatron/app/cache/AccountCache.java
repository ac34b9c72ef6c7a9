package com.tormevik.android.megatron.app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in with on this device, offered by the login screen: the login name, the
 * password (empty when it is not remembered), the login type and the user's logo. The most recent
 * login comes first.
 */
public class AccountCache {

	private static final String DB_NAME = "account_cache.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "account";

	private final Helper helper;

	public AccountCache(Context context) {
		helper = new Helper(context.getApplicationContext());
	}

	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (loginName TEXT PRIMARY KEY, password TEXT, "
					+ "loginType INTEGER, logo TEXT, lastLogin INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Keeps the account (replacing what was kept under the name) as the latest login. */
	public void saveAccount(String loginName, String password, int loginType, String logo) {
		ContentValues values = new ContentValues();
		values.put("loginName", loginName);
		values.put("password", password);
		values.put("loginType", loginType);
		values.put("logo", logo);
		values.put("lastLogin", System.currentTimeMillis());
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The login names, the latest login first. */
	public String[] getAccounts() {
		List<String> accounts = new ArrayList<>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"loginName"},
				null, null, null, null, "lastLogin DESC");
		try {
			while (cursor.moveToNext()) {
				accounts.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return accounts.toArray(new String[0]);
	}

	public String getPassword(String loginName) {
		return column(loginName, "password");
	}

	public String getLogo(String loginName) {
		return column(loginName, "logo");
	}

	private String column(String loginName, String column) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{column},
				"loginName = ?", new String[]{loginName}, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void deleteAccount(String loginName) {
		helper.getWritableDatabase().delete(TABLE, "loginName = ?", new String[]{loginName});
	}

	public void close() {
		helper.close();
	}
}
