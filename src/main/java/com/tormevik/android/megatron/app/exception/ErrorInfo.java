package com.tormevik.android.megatron.app.exception;

/**
 * The backend's error codes the app reacts to itself (log in again, a closed mini app, changed
 * rights), with the text shown for each.
 */
public enum ErrorInfo {

	NoLoginInfo("900001", "登录信息已失效"),
	SECONDLOGINEQUIPMENT("900002", "您的账号已在其他设备登录"),
	UpdateRoleAuthority("900003", "您的角色权限已变更"),
	UpdateMenuAuth("900004", "您的菜单权限已变更"),
	MiniAppClosed("900005", "该应用已关闭");

	private final String value;
	private final String strValue;

	ErrorInfo(String value, String strValue) {
		this.value = value;
		this.strValue = strValue;
	}

	public String getValue() {
		return value;
	}

	public String getStrValue() {
		return strValue;
	}

	/** The error of the code; null when the code is none of these. */
	public static ErrorInfo getEnumForId(String id) {
		for (ErrorInfo info : values()) {
			if (info.value.equals(id)) {
				return info;
			}
		}
		return null;
	}

	/** Whether the code is one of the errors. */
	public static boolean in(String errCode, ErrorInfo... infos) {
		for (ErrorInfo info : infos) {
			if (info.value.equals(errCode)) {
				return true;
			}
		}
		return false;
	}
}
