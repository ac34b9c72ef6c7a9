package com.tormevik.android.megatron.app.msgutil;

import android.content.Context;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;

/**
 * The values the app sends about itself with each request (the request headers and the
 * clientType/appKey and clientSystem fields some requests carry), and the logged-in user's ids.
 */
public class HeaderMsgUtil {

	/** The app's type: the enterprise app (AppType.Ent). */
	public static final String clientType = "Ent";

	/** The system the app runs on. */
	public static final String clientSystem = "Android";

	public static String getPersonID(Context context) {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getAuthToken(Context context) {
		return CommonCacheInfoUtil.getAuthToken();
	}
}
