package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.megatron.app.info.UserInfo;

/**
 * The logged-in user as the older screens read it (see {@link PreferUtils}).
 */
public class PreferUtil {

	/** The login answer kept for the logged-in user (never null). */
	public static UserInfo getLoginInfo(Context context) {
		return PreferUtils.getUserInfoCheckByPfM(context);
	}

	/** The token of the login; empty when nobody is logged in. */
	public static String getLoginToken(Context context) {
		return CommonCacheInfoUtil.getAccessToken();
	}
}
