/*
 * Routes forced-offline, closed mini-app and changed menu or role permission events to full-screen
 * activity dialogs, but only while PreferUtils reports a logged-in user. Each public entry point
 * builds its Intent with a matching builder method and hands it to PriorityDialogManger under its
 * own priority constant, so the manager decides which competing dialog is shown. Every builder
 * sets FLAG_ACTIVITY_NEW_TASK because the caller's Context need not be an Activity.
 */
package com.tormevik.android.megatron.app.exception;

import android.content.Context;
import android.content.Intent;

import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.diaolg.PriorityDialogManger;
import com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 *@描述 异常处理的类
 */
public class AppException {
	
	/**
	 * 提醒其需要重新登陆的情况（多端登陆、在线状态被强制离线）
	 * @param context
	 * @param strictOffLineDialogShowType
	 * @see com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils
	 * @see com.tormevik.android.megatron.app.diaolg.PriorityDialogManger
	 */
	public static void gotoLogin(Context context, String strictOffLineDialogShowType) {	
		// Any exception from saving the status or requesting the dialog is printed and swallowed,
		// so callers never see a failure from this path.
		try {
			showOfflineDialog(context, strictOffLineDialogShowType);
		} catch (Exception e) {		
			e.printStackTrace();			
		}		
	}
	
	/**
	 * 已登录时保存离线状态并弹出强制离线页面
	 * @param context
	 * @param strictOffLineDialogShowType
	 */
	private static void showOfflineDialog(Context context, String strictOffLineDialogShowType) {
		// With no logged-in user, nothing is saved and no dialog is requested.
		if (PreferUtils.getIsLogin()) {
			// The show type is stored first and then passed again to the offline activity as the
			// "STRING" extra.
			OfflineNotificationUtils.saveOfflineStatus(context,strictOffLineDialogShowType);
			Intent intent = getOfflineIntent(context, strictOffLineDialogShowType);
			
			PriorityDialogManger.getInstance(context).startActivityDialog(PriorityDialogManger.OTHER_LOGIN_PRIORITY, intent);
		}
	}
	
	private static Intent getOfflineIntent(Context context, String strictOffLineDialogShowType) {
		Intent intent = new Intent(ActivityAction.LAOffLineActivity);
		// Android requires NEW_TASK when an activity is started from a non-Activity Context such
		// as an application or service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("STRING", strictOffLineDialogShowType);
		return intent;
	}

	/**
	 * 跳转到屏蔽页面
	 * @param context
	 * @param content
	 */
	public static void goToMiniAppClosed(Context context,String content) {
		if (PreferUtils.getIsLogin()) {
			Intent intent = goToMiniAppClosedIntent(context,content);
			PriorityDialogManger.getInstance(context).startActivityDialog(PriorityDialogManger.MINI_APP_PRIORITY, intent);
		}
	}
	
	/**
	 * Public, so callers can build the same Intent with the same action, flag and "STRING" extra
	 * without the login check or the dialog manager.
	 */
	public static Intent goToMiniAppClosedIntent(Context context,String content) {
		Intent intent = new Intent(ActivityAction.LAMiniAppClosedActivity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("STRING", content);
		return intent;
	}


	public static void goToUpdateMenuAuth(Context context) {
		if (PreferUtils.getIsLogin()) {
			Intent intent = goToUpdateMenuAuthIntent(context);
			PriorityDialogManger.getInstance(context).startActivityDialog(PriorityDialogManger.PRODUCTS_OFFLINE_PRIORITY, intent);
		}
	}
	
	public static Intent goToUpdateMenuAuthIntent(Context context) {
		// The menu and role builders target the same action string and differ only in the
		// ErrorInfo text put under "content", so one activity shows either message.
		Intent intent = new Intent("action.com.tormevik.android.megatron.app.LAUpdateMenuAuthActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("content", ErrorInfo.UpdateMenuAuth.getStrValue());
		return intent;
	}
	
	public static void goToUpdateRoleAuthority(Context context) {
		if (PreferUtils.getIsLogin()) {
			Intent intent = goToUpdateRoleAuthorityIntent(context);
			PriorityDialogManger.getInstance(context).startActivityDialog(PriorityDialogManger.PERMISSIONS_OFFLINE_PRIORITY, intent);
		}
	}
	
	public static Intent goToUpdateRoleAuthorityIntent(Context context) {
		Intent intent = new Intent("action.com.tormevik.android.megatron.app.LAUpdateMenuAuthActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("content", ErrorInfo.UpdateRoleAuthority.getStrValue());
		return intent;
	}
}
