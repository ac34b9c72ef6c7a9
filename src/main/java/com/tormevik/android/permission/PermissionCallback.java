package com.tormevik.android.permission;

/**
 * 权限申请回调
 */
public abstract class PermissionCallback {

	/**
	 * 权限已被同意
	 */
	public abstract void onPermissionGranted();

	/**
	 * 权限被拒绝
	 */
	public void onPermissionRefuse() {
	}
}
