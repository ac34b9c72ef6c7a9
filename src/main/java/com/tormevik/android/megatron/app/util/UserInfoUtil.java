package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.info.HistoryLoginInfo;
import com.tormevik.android.megatron.app.info.LoginInfo;
import com.tormevik.android.megatron.app.info.UserInfo;

/**
 * The logged-in user of the older login screens: the user (kept where {@link PreferUtils} keeps
 * it), the name and password logged in with, the last login for the login form, and the guide
 * flags the login sets.
 */
public class UserInfoUtil {

	private static final String STORE_NAME = "UserInfoUtil";
	private static final String KEY_LOGIN_INFO = "loginInfo";
	private static final String KEY_HISTORY_LOGIN_INFO = "historyLoginInfo";
	private static final String KEY_ENT_FLAG = "entFlag";
	private static final String KEY_NEED_LOGIN_GUIDE = "needLoginGuide";
	private static final String KEY_NEED_ENT_GUIDE = "needEntGuide";

	public static UserInfo getUserInfo(Context context) {
		return PreferUtils.getUserInfoCheckByPfM(context);
	}

	public static void saveUserInfo(UserInfo userInfo, Context context) {
		PreferUtils.saveUserInfoCheckInfo(userInfo, context);
	}

	public static String getPersonId(Context context) {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getUserId(Context context) {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getBaseUserId(Context context) {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getEntId(Context context) {
		return CommonCacheInfoUtil.getEntId();
	}

	/** Sets the type of the enterprise logged into. */
	public static void saveEntTypeCode(Context context, String entTypeCode) {
		PreferUtils.saveLoginEntTypeCode(entTypeCode);
	}

	private static <T> T read(String key, Class<T> type) {
		String json = MMKVHelper.readStringMultiProcess(STORE_NAME, key);
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The name and password logged in with; null before the first login. */
	public static LoginInfo getLoginInfo(Context context) {
		return read(KEY_LOGIN_INFO, LoginInfo.class);
	}

	public static void saveLoginInfo(LoginInfo loginInfo, Context context) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_LOGIN_INFO, new Gson().toJson(loginInfo));
	}

	public static void clearLoginInfo(Context context) {
		MMKVHelper.removeMultiProcess(STORE_NAME, KEY_LOGIN_INFO);
	}

	/** The last login, filled into the login form; an empty one when there is none. */
	public static HistoryLoginInfo getHistoryLoginInfo(Context context) {
		HistoryLoginInfo info = read(KEY_HISTORY_LOGIN_INFO, HistoryLoginInfo.class);
		return info != null ? info : new HistoryLoginInfo();
	}

	public static void saveHistoryLoginInfo(HistoryLoginInfo historyLoginInfo, Context context) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_HISTORY_LOGIN_INFO, new Gson().toJson(historyLoginInfo));
	}

	public static void clearHistoryLoginInfo(Context context) {
		MMKVHelper.removeMultiProcess(STORE_NAME, KEY_HISTORY_LOGIN_INFO);
	}

	public static boolean getLoginState(Context context) {
		return CommonCacheInfoUtil.getIsLogin();
	}

	public static void markLoggedIn(Context context) {
		PreferUtils.saveIsLogin();
	}

	/** After the password was set again the user is logged in with it. */
	public static void refreshLoginState(Context context) {
		PreferUtils.saveIsLogin();
	}

	/** Whether the user belongs to an enterprise. */
	public static void saveEntFlag(Context context, boolean hasEnt) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_ENT_FLAG, hasEnt);
	}

	public static void setNeedLoginGuide(Context context, boolean need) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_NEED_LOGIN_GUIDE, need);
	}

	public static void setNeedEntGuide(Context context, boolean need) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_NEED_ENT_GUIDE, need);
	}
}
