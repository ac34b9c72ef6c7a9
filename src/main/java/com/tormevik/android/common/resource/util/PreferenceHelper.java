/*
 * Static wrappers that open a named SharedPreferences file in private mode on every call, then
 * read one typed value, remove one key, clear the file, or write one typed value. No state is kept
 * between calls; each method fetches the preferences from the given Context again. Writes,
 * removals and clears go through an Editor and apply(), so the in-memory values change at once and
 * the disk write happens in the background.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class PreferenceHelper {

	/**
	 * Removes every key in the named file while the file itself stays, so later reads return their
	 * defaults.
	 */
	public static void clean(Context context, String preferenceName) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.apply();
	}

	/**
	 * A missing key yields false; a key stored under another type makes getBoolean throw
	 * ClassCastException.
	 */
	public static boolean readBoolean(Context context, String preferenceName,
			String key) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	public static boolean readBoolean(Context context, String preferenceName,
			String key, boolean defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defValue);
	}

	/**
	 * A missing key yields 0, which looks the same as a stored 0; callers that must tell them
	 * apart pass a sentinel to the four-argument overload.
	 */
	public static int readInt(Context context, String preferenceName,
			String key) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static int readInt(Context context, String preferenceName,
			String key, int defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getInt(key, defValue);
	}

	/**
	 * A missing key yields null.
	 */
	public static String readString(Context context, String preferenceName,
			String key) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getString(key, null);
	}

	public static String readString(Context context, String preferenceName,
			String key, String defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		return settings.getString(key, defValue);
	}

	public static void remove(Context context, String preferenceName,
			String key) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.apply();
	}

	public static void write(Context context, String preferenceName,
			String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void write(Context context, String preferenceName,
			String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * Passing a null value to putString has the same effect as removing the key.
	 */
	public static void write(Context context, String preferenceName,
			String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

}
