/*
 * Provides the entry points for asking runtime permissions through XXPermissions, and each request
 * gets a fresh PermissionInterceptor. The library's results are reduced to the two methods of
 * PermissionCallback. The notification permission is asked at most once per calendar day, with the
 * date of the last ask kept in MMKV.
 */
package com.tormevik.android.permission;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 权限申请工具类
 */
public class PermissionUtil {

	private static final String mmkvId = PermissionUtil.class.getSimpleName();
	private static final String notificationRecordKey = "KEY_NOTIFICATION_RECORD";

	private static String todayDate() {
		// The date is local and compared as text, so the daily limit resets at local midnight.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
	}

	private static boolean isNotificationSentToday() {
		String today = todayDate();
		String lastSent = MMKV.mmkvWithID(mmkvId).decodeString(notificationRecordKey);
		// A missing record or an earlier date counts as not sent today.
		return !TextUtils.isEmpty(today) && today.equals(lastSent);
	}

	private static void recordNotificationSent() {
		MMKV.mmkvWithID(mmkvId).encode(notificationRecordKey, todayDate());
	}

	/**
	 * 是否已授予权限
	 */
	public static boolean hasPermission(@NonNull Context context, @NonNull String... permission) {
		return XXPermissions.isGranted(context, permission);
	}
	/**
	 * 申请通知权限
	 * <p>每天最多申请一次</p>
	 */
	public static void requestNotificationPermission(Context context){
		// Below API 33 there is no runtime notification permission to ask for.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { return; }
		if (hasPermission(context, Permission.POST_NOTIFICATIONS) || isNotificationSentToday()) return;
		requestPermission(context, null, Permission.POST_NOTIFICATIONS);
		// Recorded right after launching, whatever the outcome, so a denial or a dismissed prompt
		// also uses up today's attempt.
		recordNotificationSent();
	}
	
	/**
	 * 申请权限
	 * @param permissionCallback 权限申请回调对象
	 * @param permission 申请权限
	 */
	public static void requestPermission(Context context, PermissionCallback permissionCallback, @NonNull String... permission) {
		XXPermissions.with(context)
				// 申请单个/多个权限
				.permission(permission)
				.interceptor(new PermissionInterceptor())
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
						// Only a full grant calls onPermissionGranted. A partial grant calls
						// neither method.
						if (!allGranted) { return;}
						if(permissionCallback == null){return;}

						permissionCallback.onPermissionGranted();
					}

					@Override
					public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
						// Every denial, including a permanent one, maps to onPermissionRefuse.
						if(permissionCallback != null){
							permissionCallback.onPermissionRefuse();
						}
					}
				});
	}

	/**
	 * 申请权限组，各组中的权限合并后一起申请
	 * @param permissionCallback 权限申请回调对象
	 * @param permissionGroups 申请的权限组
	 */
	public static void requestPermission(Context context, PermissionCallback permissionCallback, @NonNull String[]... permissionGroups) {
		// Merges the groups without duplicates, keeping first-seen order. For example, {A,B} and
		// {B,C} give A,B,C.
		List<String> permissions = new ArrayList<>();
		for (String[] group : permissionGroups) {
			for (String permission : group) {
				if (!permissions.contains(permission)) {
					permissions.add(permission);
				}
			}
		}
		requestPermission(context, permissionCallback, permissions.toArray(new String[0]));
	}

}
