/*
 * Keeps three small values in separate private SharedPreferences files, each stored under the
 * single entry name KEY: the new-dynamic count, the new-feedback count and a reminder setting
 * saved as JSON. Reads fall back to 0 for the counts and null for the setting when nothing is
 * stored. Writes use commit, so they are on disk when the call returns.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.bizorder.RemindSetting;

public class IndexActivityPrefenceUtil {
	
	/**
	 * Every preferences file here uses this one entry name; the files, not the keys, tell the
	 * values apart.
	 */
	public static final String KEY = "key";
	
	public static void cleanNewDynamicCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences("newDynamicCount", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// clear wipes the whole file, so a later getNewDynamicCount returns the default 0.
		edit.clear().commit();
	}
	
	public static void cleanNewFeedBackCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences("newFeedBackCount", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear().commit();
	}
	
	public static int getNewDynamicCount(Context context){
		SharedPreferences sp = context.getSharedPreferences("newDynamicCount",Context.MODE_PRIVATE);
		// Returns 0 until saveNewDynamicCount has stored a value or after cleanNewDynamicCount.
		return sp.getInt(KEY, 0);
	}
	
	public static int getNewFeedBackCount(Context context){
		SharedPreferences sp = context.getSharedPreferences("newFeedBackCount",Context.MODE_PRIVATE);
		return sp.getInt(KEY, 0);
	}
	
	public static void saveNewDynamicCount(Context context,int count){
		SharedPreferences sp = context.getSharedPreferences("newDynamicCount",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Overwrites any earlier count; nothing here adds to the stored value.
		edit.putInt(KEY, count);
		edit.commit();
	}
	
	public static void saveNewFeedBackCount(Context context,int count){
		SharedPreferences sp = context.getSharedPreferences("newFeedBackCount",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(KEY, count);
		edit.commit();
	}

	/** The user's reminder settings and the order counts they apply to; null when none are kept. */
	public static RemindSetting getRemindSetting(Context context) {
		SharedPreferences sp = context.getSharedPreferences("remindSetting", Context.MODE_PRIVATE);
		// A missing entry comes back as null and short-circuits before Gson is involved.
		String json = sp.getString(KEY, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, RemindSetting.class);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveRemindSetting(Context context, RemindSetting remindSetting) {
		SharedPreferences sp = context.getSharedPreferences("remindSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The whole object is serialised with Gson and replaces the earlier JSON string.
		edit.putString(KEY, new Gson().toJson(remindSetting));
		edit.commit();
	}
}
