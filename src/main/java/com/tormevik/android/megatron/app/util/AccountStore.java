package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mobile number the user last verified (e.g. when setting a new password), for the account
 * screen to show the changed number.
 */
public class AccountStore {

	private static final String NAME = "AccountStore";
	private static final String KEY_MOBILE = "mobile";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveMobile(Context context, String mobile) {
		preferences(context).edit().putString(KEY_MOBILE, mobile).apply();
	}

	/** Whether a number was verified that differs from the logged-in user's. */
	public static boolean isMobileChanged(Context context) {
		String mobile = getNewMobile(context);
		return mobile != null && !mobile.equals(PreferUtils.getPersonMobile());
	}

	public static String getNewMobile(Context context) {
		return preferences(context).getString(KEY_MOBILE, null);
	}
}
