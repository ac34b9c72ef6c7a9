/*
 * Base activity for fragment-hosting screens. On create it puts itself in the shared
 * ActivityStack, registers with both EventBus libraries, starts the push agent and applies the
 * status bar style. On destroy it unregisters from the buses and leaves the stack. The lifecycle
 * overrides keep activityState current and report pause and resume to analytics, and onResume also
 * starts the location service when a logged-in user has a line survey under way. Callbacks given
 * to the startActivityForResult overloads are stored in one ActivityResultHandler, which
 * onActivityResult feeds. It also pins font scale to the default and offers toast, keyboard and
 * loading-dialog helpers and a map of permission flags.
 */
package com.tormevik.android.megatron.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFragmentActivity extends FragmentActivity implements BaseUI
{
	/**
	 * Simple name of the runtime subclass, logged in onCreate so the log shows which screen
	 * opened.
	 */
	private String className = getClass().getSimpleName();
	/**
	 * 获得Context
	 */
	private Context mContext;
	/**
	 * 当前页面的上下文（this）
	 */
	public Activity aty;
	/**
	 * activity对象，BaseActivity的子类使用
	 */
	public CommonFragmentActivity activity;
	
	/**
	 * Created lazily by getLoadDialog, so each activity instance has at most one.
	 */
	private LoadingDialog loadDialog;
	
	/**
	 * Holds the callbacks registered by the startActivityForResult overloads; onActivityResult
	 * passes every result to it.
	 */
	private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
	
	//记录Activity状态
	public ActivityState activityState = ActivityState.DESTROY;
	//记录权限集合
	private HashMap<String, Boolean> authorityMap = new HashMap<String, Boolean>();
	
	/**
	 * activityState starts at DESTROY. It becomes CREATE after super.onCreate and returns to
	 * DESTROY at the start of onDestroy, before the buses are unregistered.
	 */
	public enum ActivityState{  
	     //创建、焦点、暂停、停止、销毁  
	    CREATE, RESUME, PAUSE, STOP, DESTROY  
	}

	/**
	 * 注册事件总线
	 */
	private void registerEventBus(){
		// EventBus throws on register when the class has no @Subscribe method. The empty String
		// subscriber below lets subclasses that subscribe to nothing register too.
		EventBus.getDefault().register(this);
		// 部分页面的事件走 de.greenrobot 总线，同样注册
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	/**
	 * 解注册事件总线
	 */
	private void unregisterEventBus(){
		// Must mirror registerEventBus, since each bus keeps the activity as a subscriber until it
		// is unregistered here.
		EventBus.getDefault().unregister(this);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	/**
     * 空的订阅方法，String类型的事件不做处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String o){}

	/**
	 * de.greenrobot 总线上的空订阅方法，没有自己订阅方法的子类也能在该总线注册
	 */
	@de.greenrobot.event.Subscribe(threadMode = de.greenrobot.event.ThreadMode.MainThread)
	public void emptyGreenrobotEvent(String s) {
	}

    
    /**
     * 向权限容器添加权限标识
     */
    protected void addAuthority(String module,boolean operation){
    	// A later call for the same module replaces the earlier flag.
    	authorityMap.put(module, operation);
    }
    
    /**
     * 根据权限标识判断是否有权进行操作
     */
    protected boolean isHaveAuthority(String module){
    	// Modules never added count as not allowed. Stored values are boxed from a primitive and
    	// are never null, so unboxing them here cannot fail.
    	if(authorityMap.containsKey(module)){
    		return authorityMap.get(module);
    	}
    	return false;
    }
	
	/**
	 * 获得权限集合
	 */
	protected HashMap<String, Boolean> getAuthorityMap() {
		// Returns the live field, so changes made by the caller affect isHaveAuthority.
		return authorityMap;
	}
	
	/**
	 * Called at the end of onCreate. Subclasses override it to choose another bar style, as the
	 * change-enterprise dialog does with transparent bars.
	 */
	protected void setImmersionBar(){
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields are set before anything else so that later steps, such as setImmersionBar,
		// can use activity.
		mContext = getApplicationContext();
		aty = this;
		activity = this;
		//把该Activity放入统一堆栈，方便对Activity的管理
		ActivityStack.create().addActivity(this);
		
		// Registered before super.onCreate, so the subscription is already active while the base
		// class restores state.
		registerEventBus();
		
		super.onCreate(savedInstanceState);
		Logger.d(className);
		
		// Set after super.onCreate, so a subclass that reads activityState after its own super
		// call sees CREATE.
		activityState = ActivityState.CREATE;
		
		PushAgent.getInstance(mContext).onAppStart();
		setImmersionBar();
	}
	
	@Override
	@CallSuper
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The super call runs first so fragments get the result as usual, and then the handler
		// receives the same values for any registered callback.
		activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onDestroy() {
		activityState = ActivityState.DESTROY;
		
		unregisterEventBus();
		
		super.onDestroy();
		
		//从统一堆栈中移除Activity对象
		ActivityStack.create().finishActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		activityState = ActivityState.PAUSE;
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		activityState = ActivityState.RESUME;
		
		MobclickAgent.onResume(this);
		//如果处于登录状态，且线路调研进行中，则启动定位服务
		if(PreferUtils.getIsLogin()){
			// Checked on every resume of every subclass, so the service is started again whenever
			// a logged-in user returns to such a screen during a line survey.
			if(LineSurveyUtil.isLineSurveyDoingStatus()){
				LineSurveyUtil.startLocationService();
			}
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		activityState = ActivityState.STOP;
	}
	
	/**
	 * 字体缩放不是默认值时，恢复为默认配置，使应用内字体不随系统缩放
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// Any scale other than exactly 1, e.g. 1.3 from system settings, replaces the
		// configuration with defaults whose fontScale is 1.0. Later calls then skip this branch.
		if (resources.getConfiguration().fontScale != 1) {
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	/**
	 * 配置改变时，若字体缩放不是默认值，则通过getResources恢复默认配置
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		// getResources is called only for its side effect of resetting the scale, and its result
		// is discarded.
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 显示Toast消息
	 */
	public void showMessage(String msg) {
		ToastUtil.tosatMessage(this, msg);
	}

	/**
	 * 显示Toast消息
	 */
	public void showMessage(int msgId) {
		ToastUtil.tosatMessage(this, msgId);
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivity(Class aType) {
		startActivity(new Intent(this, aType));
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivity(String aType) {
		startActivity(new Intent(aType));
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
		activityResultHandler.startActivityForResult(callback);
		// The callback is registered before the activity starts, so it is in place when the result
		// arrives. Every callback given without a code uses the same DEFAULT_REQUEST_CODE.
		startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
		activityResultHandler.startActivityForResult(requestCode, callback);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivityForResult(Class aType, ActivityResultCallback callback) {
		startActivityForResult(new Intent(this, aType), callback);
	}

	/**
	 * 启动Activity
	 */
	@Override
	public void startActivityForResult(String aType, ActivityResultCallback callback) {
		startActivityForResult(new Intent(aType), callback);
	}

	/**
	 * 获取Context
	 */
	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * 获取LoadingDialog
	 */
	public LoadingDialog getLoadDialog() {
		if(loadDialog == null){
			loadDialog = new LoadingDialog(this);
		}
		return loadDialog;
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 显示软键盘
	 * @param editText 获取焦点的输入框
	 */
	protected void showSoftInputMethod(View editText){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 开启权限请求任务
	 */
	public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback){
		// THREAD_POOL_EXECUTOR lets tasks run in parallel rather than queue on AsyncTask's default
		// serial executor.
		new RequestAuthorityTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 后台执行权限请求，完成后回调
	 */
	private static class RequestAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonFragmentActivity>{

		private RequestAuthorityTaskCallback callback;
		
		public RequestAuthorityTask(CommonFragmentActivity activity, RequestAuthorityTaskCallback callback) {
			super(activity);
			
			this.callback = callback;
		}

		@Override
		protected Void doInBackground(CommonFragmentActivity token, Void... params)
		{
			// requestAuthorityDoing is the task's background step, so it must not touch views.
			if(callback != null){
				callback.requestAuthorityDoing();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(CommonFragmentActivity activity, Void result)
		{
			// requestAuthorityFinish runs only after the background step has returned.
			if(callback != null){
				callback.requestAuthorityFinish();
			}
		}

	}

	protected void clearFragmentsAfterRecover(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			// Clearing this saved-state key drops the fragments the FragmentManager saved, so they
			// are not recreated. It only works when called before super.onCreate reads the bundle.
			String fragmentTags = "androidx:fragments";
			savedInstanceState.putParcelable(fragmentTags, null);
		}
	}
	public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
		// Hands the request and its result to PermissionUtil, with this activity as host.
		PermissionUtil.requestPermission(this, callback, permissions);
	}
}
