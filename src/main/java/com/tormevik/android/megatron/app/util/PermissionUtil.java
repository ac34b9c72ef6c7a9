package com.tormevik.android.megatron.app.util;

import android.content.Context;

/**
 * The user's rights by their codes (the menus and buttons the enterprise granted the user), as
 * {@link AuthorityUtil} keeps them.
 */
public class PermissionUtil {

	/** Whether the user has any of the rights. */
	public static boolean hasPermission(Context context, String... codes) {
		return AuthorityUtil.isHaveButtonAuthority(context, codes);
	}

	public static boolean checkPermission(Context context, String code) {
		return hasPermission(context, code);
	}
}
