/*
 * Fragment counterpart of CommonActivity, offering the same helpers to fragments. onAttach stores
 * the host Activity, and the dialog, toast, keyboard, permission and launch helpers all use it.
 * onCreate registers the fragment on both EventBus libraries, and onDestroy unregisters it. Launch
 * overloads register a callback with the fragment's own ActivityResultHandler, which
 * onActivityResult feeds. An authority map and a background task serve authority checks as in the
 * Activity.
 */
package com.tormevik.android.megatron.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFragment extends Fragment implements BaseUI {

	/**
	 * Built lazily from activity, so getLoadDialog needs the fragment to be attached first.
	 */
	private LoadingDialog loadDialog;

	/**
	 * Set in onAttach; null until then.
	 */
	public Activity activity;

	/**当前Fragment*/
	protected CommonFragment fragment;

	// ActivityResultCallback处理
	private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

	/**
	 * 权限缓存
	 */
	private HashMap<String, Boolean> authorityMap = new HashMap<>();

	/**
	 * 监听EventBus消息，需在子类事件接收的方法加上注解@Subscribe
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void emptyEventBusEvent(String s) {

	}

	/**
	 * de.greenrobot 总线上的空订阅方法，没有自己订阅方法的子类也能在该总线注册
	 */
	@de.greenrobot.event.Subscribe(threadMode = de.greenrobot.event.ThreadMode.MainThread)
	public void emptyGreenrobotEvent(String s) {
	}


	/**
	 * 注册给定类的所有订阅方法事件
	 */
	private void registerEventBus() {
		// Registration in onCreate happens after attach, so subscribers can use activity.
		EventBus.getDefault().register(this);
		// 部分页面的事件走 de.greenrobot 总线，同样注册
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * 从EventBus注销
	 */
	private void unregisterEventBus() {
		// Unregisters from both buses, pairing with registerEventBus.
		EventBus.getDefault().unregister(this);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * 添加权限缓存
	 *
	 * @param authorityCode  权限码
	 * @param haveAuthority  是否拥有该权限
	 */
	protected void addAuthority(String authorityCode, boolean haveAuthority) {
		// Later calls with the same code replace the stored value.
		authorityMap.put(authorityCode, haveAuthority);
	}

	/**
	 * 获取权限缓存
	 *
	 * @return 权限缓存HashMap
	 */
	protected HashMap<String, Boolean> getAuthorityMap() {
		return authorityMap;
	}

	/**
	 * Returns the Context associated with this object in most cases, otherwise
	 * null.
	 *
	 * @return The Context associated with this object
	 */
	@Override
	public Context getContext() {
		// getActivity returns null while the fragment is detached.
		return this.getActivity();
	}

	public LoadingDialog getLoadDialog() {
		// Not synchronized; call from the main thread.
		if (loadDialog == null)
			loadDialog = new LoadingDialog(activity);

		return loadDialog;
	}

	/**
	 * 强制隐藏软键盘
	 */
	protected void hideSoftInputMethod() {
		InputMethodManager imm = ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Reads focus from the host Activity, since the fragment has no window of its own.
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 判断权限
	 *
	 * @param authorityCode  需要校验的权限
	 * @return
	 */
	protected boolean isHaveAuthority(String authorityCode) {
		boolean validate = false;
		if (authorityMap.containsKey(authorityCode)) {
			// Codes never added stay false.
			validate = authorityMap.get(authorityCode);
		}
		return validate;
	}

	@CallSuper
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Needs the super call in overrides, or callbacks registered below never fire.
		activityResultHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast assumes the host context is an Activity.
		activity = (Activity) context;

		fragment = this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d(this.getClass().getSimpleName());
		// Runs after super.onCreate, once activity is already set by onAttach.
		registerEventBus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters after super.onDestroy, unlike the Activity, which unregisters before.
		unregisterEventBus();
	}

	/**
	 * 请求权限组
	 *
	 * @param callback    权限请求回调
	 * @param permissions 权限组
	 */
	public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
		// Permission requests go through the host Activity.
		PermissionUtil.requestPermission(activity, callback, permissions);
	}

	// 提示消息，以短时间显示
	public void showMessage(String text) {
		ToastUtil.tosatMessage(activity, text);
	}

	// 提示消息，以短时间显示
	public void showMessage(int resId) {
		ToastUtil.tosatMessage(activity, resId);
	}

	/**
	 * 显示软键盘
	 *
	 * @param editText 目标焦点控件
	 */
	protected void showSoftInputMethod(View editText)
	{
		InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void startActivity(Class toActivity) {
		Intent intent = new Intent(activity, toActivity);
		// Goes through the Fragment's startActivity with the host as package context.
		startActivity(intent);
	}

	public void startActivityForResult(Intent intent, ActivityResultCallback activityResultCallback) {
		activityResultHandler.startActivityForResult(activityResultCallback);
		// Launching through the Fragment sends the result back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
	}

	/**
	 * 开启权限加载线程
	 *
	 * @param callback 权限加载线程回调
	 */
	public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback) {
		RequestAuthorityFragmentTask task = new RequestAuthorityFragmentTask(this, callback);
		// Runs in parallel on the shared pool, not the serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void startActivity(String s) {
		Intent intent = new Intent(s);
		// Implicit Intent built from an action string.
		startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback activityResultCallback) {
		activityResultHandler.startActivityForResult(requestCode, activityResultCallback);
		// The callback is stored before launch so a quick result still finds it.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Class toActivity, ActivityResultCallback callback) {
		Intent intent = new Intent(activity, toActivity);
		// Explicit Intent built from the host Activity.
		startActivityForResult(intent, callback);
	}

	@Override
	public void startActivityForResult(String action, ActivityResultCallback callback) {
		Intent intent = new Intent(action);
		startActivityForResult(intent, callback);
	}

	/**
	 * Holds the fragment given to its constructor, but its steps call only the callback.
	 */
	private static class RequestAuthorityFragmentTask extends WeakAsyncTask<Void, Void, Void, CommonFragment> {
		private RequestAuthorityTaskCallback callback;

		public RequestAuthorityFragmentTask(CommonFragment obj, RequestAuthorityTaskCallback callback) {
			super(obj);
			this.callback = callback;
		}

		@Override
		protected Void doInBackground(CommonFragment fragment, Void... voids) {
			if (callback != null) {
				// Background thread, so no view access here.
				callback.requestAuthorityDoing();
			}
			return null;
		}

		@Override
		protected void onPostExecute(CommonFragment fragment, Void aVoid) {
			if (callback != null) {
				// Main thread, after the background step completes.
				callback.requestAuthorityFinish();
			}
		}
	}
}
