package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.UserInfo;

/**
 * Every method only forwards to CommonCacheInfoUtil, so values reflect that cache at call time and
 * nothing is held here.
 */
@Deprecated
public class PreferUtils {

	public static String getPersonId() {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getPersonName() {
		return CommonCacheInfoUtil.getPersonName();
	}

	public static String getEntId() {
		return CommonCacheInfoUtil.getEntId();
	}

	public static String getEntName() {
		return CommonCacheInfoUtil.getEntName();
	}

	public static String getEntAccountId() {
		return CommonCacheInfoUtil.getEntAccountId();
	}

	public static String getPersonMobile() {
		return CommonCacheInfoUtil.getPersonMobile();
	}
	
	/**
	 * The target method has a different name, isAssociation.
	 */
	public static boolean isAssociationEnt(){
		return CommonCacheInfoUtil.isAssociation();
	}
	
	public static boolean isSupervisoryOrganization() {
		return CommonCacheInfoUtil.isSupervisoryOrganization();
	}
	
	public static boolean isService() {
		return CommonCacheInfoUtil.isService();
	}

	public static boolean isGoodsEnt() {
		return CommonCacheInfoUtil.isGoodsEnt();
	}

	public static boolean getIsLogin() {
		return CommonCacheInfoUtil.getIsLogin();
	}

	public static boolean isGoodsEnt(Context context) {
		return CommonCacheInfoUtil.isGoodsEnt();
	}

	public static String getEntName(Context context) {
		return CommonCacheInfoUtil.getEntName();
	}

	public static boolean isCarrier() {
		return CommonCacheInfoUtil.isCarrier();
	}

	public static String getEntTypeCode() {
		return CommonCacheInfoUtil.getEntTypeCode();
	}

	public static String getPersonID(Context context) {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getEntId(Context context) {
		return CommonCacheInfoUtil.getEntId();
	}

	/*
	 * The login answer, the login flag and the last account are kept in CommonCacheInfoUtil's
	 * store under its keys, where its getters (getPersonId, getEntId, getIsLogin...) read them.
	 */
	private static final String CACHE_STORE = "CommonCacheInfoUtil";
	private static final String KEY_USER_LOGIN = "userLogin";
	private static final String KEY_IS_LOGIN = "isLogin";
	private static final String KEY_LAST_ACCOUNT = "lastAccount";

	private static final String STORE_NAME = "PreferUtils";
	private static final String KEY_BUSINESS_AREA_VERSION = "businessAreaVersion";

	/** The logged-in user; an empty one when nobody is logged in (never null). */
	public static UserInfo getUserInfoCheckByPfM() {
		String json = MMKVHelper.readStringMultiProcess(CACHE_STORE, KEY_USER_LOGIN);
		if (StringUtils.isNotEmpty(json)) {
			try {
				UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
				if (userInfo != null) {
					return userInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new UserInfo();
	}

	public static UserInfo getUserInfoCheckByPfM(Context context) {
		return getUserInfoCheckByPfM();
	}

	/** Keeps the login answer (the person and the enterprise logged into) and its phone as the last account. */
	public static void saveUserInfoCheckInfo(UserInfo userInfo, Context context) {
		MMKVHelper.writeMultiProcess(CACHE_STORE, KEY_USER_LOGIN, new Gson().toJson(userInfo));
		saveLastAccount(userInfo.getMobile());
	}

	/** Replaces the enterprise logged into (e.g. its new name or logo). */
	public static void saveLoginEntInfo(Context context, LoginEntVO loginEntVO) {
		UserInfo userInfo = getUserInfoCheckByPfM();
		userInfo.setLoginEnt(loginEntVO);
		saveUserInfoCheckInfo(userInfo, context);
	}

	/** Sets the type of the enterprise logged into in the kept login answer. */
	static void saveLoginEntTypeCode(String entTypeCode) {
		JsonObject userLogin = null;
		String json = MMKVHelper.readStringMultiProcess(CACHE_STORE, KEY_USER_LOGIN);
		if (StringUtils.isNotEmpty(json)) {
			try {
				JsonElement element = JsonParser.parseString(json);
				if (element.isJsonObject()) {
					userLogin = element.getAsJsonObject();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (userLogin == null) {
			userLogin = new JsonObject();
		}
		JsonElement loginEnt = userLogin.get("loginEnt");
		if (loginEnt == null || !loginEnt.isJsonObject()) {
			loginEnt = new JsonObject();
			userLogin.add("loginEnt", loginEnt);
		}
		loginEnt.getAsJsonObject().addProperty("entTypeCode", entTypeCode);
		MMKVHelper.writeMultiProcess(CACHE_STORE, KEY_USER_LOGIN, userLogin.toString());
	}

	public static void saveIsLogin() {
		MMKVHelper.writeMultiProcess(CACHE_STORE, KEY_IS_LOGIN, true);
	}

	/** Forgets the logged-in user, so the app starts at the login again. */
	public static void cleanAutoLoginByPfM(Context context) {
		MMKVHelper.removeMultiProcess(CACHE_STORE, new String[]{KEY_USER_LOGIN, KEY_IS_LOGIN});
	}

	public static String getLastAccount() {
		return CommonCacheInfoUtil.getLastAccount();
	}

	public static void saveLastAccount(String account) {
		MMKVHelper.writeMultiProcess(CACHE_STORE, KEY_LAST_ACCOUNT, account);
	}

	public static void clearLastAccount() {
		MMKVHelper.removeMultiProcess(CACHE_STORE, KEY_LAST_ACCOUNT);
	}

	/** The version of the business areas (cities) kept on the device; "" before the first download. */
	public static String getBusinessAreaVersion() {
		return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_BUSINESS_AREA_VERSION, "");
	}

	public static void saveBusinessAreaVersion(String version) {
		MMKVHelper.writeMultiProcess(STORE_NAME, KEY_BUSINESS_AREA_VERSION, version);
	}
}
