package com.tormevik.android.megatron.app.util;

import android.content.Context;

/**
 * The login session of the older screens.
 */
public class SessionUtil {

	/** Ends the session: the app starts at the login again. */
	public static void clearSession(Context context) {
		PreferUtils.cleanAutoLoginByPfM(context);
	}

	/** Ends the session and forgets the name and password logged in with. */
	public static void clearLoginInfo(Context context) {
		clearSession(context);
		UserInfoUtil.clearLoginInfo(context);
	}
}
