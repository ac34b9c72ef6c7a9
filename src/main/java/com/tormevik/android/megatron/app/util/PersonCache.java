package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.laset.info.PersonShortInfo;

/**
 * The logged-in person's info as the account screen last loaded it, shown until it loads again.
 */
public class PersonCache {

	private static final String NAME = "PersonCache";
	private static final String KEY_PERSON_INFO = "personInfo";

	/** The kept info; null when none is kept. */
	public static PersonShortInfo getPersonInfo(Context context) {
		String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_PERSON_INFO, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, PersonShortInfo.class);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void savePersonInfo(PersonShortInfo personInfo, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_PERSON_INFO, new Gson().toJson(personInfo));
		editor.apply();
	}
}
