/*
 * Builds launcher intents and starts other apps or entry activities. getAppOpenIntentByPackageName
 * finds a package's launcher activity by scanning every launcher activity on the device. The
 * driver and enterprise intents instead point at fixed class names inside the caller's own
 * package. openPackage needs both a context for the target package and a resolved intent, and
 * reports false if either is missing. openDriverApp starts the fixed driver intent from the
 * caller's context.
 */
package com.tormevik.android.common.resource.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class OpenAPPUtil {

	/**
	 * 根据包名获取App打开的intent
	 * @param context	上下文
	 * @param packageName	包名
	 * @return	返回Intent
	 */
	public static Intent getAppOpenIntentByPackageName(Context context, String packageName){
		// Asks for every activity with MAIN and LAUNCHER, then looks for the requested package in
		// the list.
		final PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// 添加启动类别
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 设置启动模式
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 1);
		String mainActivityName = null;
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo ri = apps.get(i);
			String pkgName = ri.activityInfo.packageName;
			// The first launcher activity found for the package wins, and the loop stops there.
			if (pkgName.equals(packageName)) {
				// 获得该应用程序的启动Activity的name
				mainActivityName = ri.activityInfo.name;
				break;
			}
		}
		// 设置ComponentName参数1:packagename参数2:MainActivity路径
		if (TextUtils.isEmpty(mainActivityName)) {
			return null;
		}
		ComponentName cn = new ComponentName(packageName, mainActivityName);
		intent.setComponent(cn);
		return intent;
	}

	/**
	 * 获取打开司机端APP的Intent
	 * @param context 上下文对象
	 * @return 打开司机端的Intent
	 */
	public static Intent getOpenDriverAppIntent(Context context){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The component is built from the calling app's own package name plus a fixed class name,
		// without any lookup. This method therefore always returns an intent.
		ComponentName componentName = new ComponentName(context.getPackageName(), "com.tormevik.android.bumblebee.app.LogisAPPDriver");
		intent.setComponent(componentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * 获取打开企业端APP的Intent
	 * @param context 上下文对象
	 * @return 打开企业端的Intent
	 */
	public static Intent getOpenEntAppIntent(Context context){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName componentName = new ComponentName(context.getPackageName(), "com.tormevik.android.megatron.app.LogisAPP");
		intent.setComponent(componentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * 获得指定包名的上下文对象
	 * @param context	上下文
	 * @param packageName	包名
	 * @return	该包名对应的上下文对象
	 */
	public static Context getPackageContext(Context context,String packageName){
		Context pkgContext = null;
		// For the app's own package, the given context is returned unchanged and no new context is
		// created.
		if(context.getPackageName().equals(packageName)){
			pkgContext = context;
		}else{
			try {
				// This creates a context for the other package, including its code. If the package
				// is not found, the exception is printed and null is returned.
				pkgContext = context.createPackageContext(packageName,
						Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgContext;
	}


	/**
	 * 打开司机APP
	 * @param context 上下文对象
	 * @return 用于标记是否成功打开司机APP，true表示成功打开，false表示失败
	 */
	public static boolean openDriverApp(Context context) {
		// A null context returns false before any intent is built.
		if (context == null)
			return false;
		boolean startSuccess = false;
		Intent driverIntent = OpenAPPUtil.getOpenDriverAppIntent(context);
		if (driverIntent != null) {
			context.startActivity(driverIntent);
			startSuccess = true;
		}
		return startSuccess;
	}

	/**
	 * 打开指定包名的APP
	 * @param context	上下文对象
	 * @param packageName	包名
	 * @return	用于标记是否打开成功，true表示成功，false表示失败
	 */
	public static boolean openPackage(Context context,String packageName) {
		// The activity is started from the target package's context, and only when both that
		// context and the launcher intent exist.
		Context driverContext = OpenAPPUtil.getPackageContext(context,packageName);
		Intent driverIntent = OpenAPPUtil.getAppOpenIntentByPackageName(context,packageName);
		boolean startSuccess = false;
		if (driverContext != null && driverIntent != null) {
			driverContext.startActivity(driverIntent);
			startSuccess = true;
		}
		return startSuccess;
	}
}
