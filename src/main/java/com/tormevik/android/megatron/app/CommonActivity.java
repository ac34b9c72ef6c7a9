/*
 * Base Activity that ties screens into the app's shared services. onCreate registers the page in
 * ActivityStack and on both EventBus libraries, and onDestroy undoes both registrations. The
 * lifecycle callbacks keep activityState current, report page stats to MobclickAgent, and attach
 * the keyboard layout listener only while the page is resumed. Results from startActivityForResult
 * are routed through one ActivityResultHandler, which onActivityResult feeds. A per-page authority
 * map answers isHaveAuthority, and RequestAuthorityTask runs an authority-loading callback off the
 * main thread.
 */
package com.tormevik.android.megatron.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.example.permission.PermissionHelper;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公用Activity，实现：<br/>
 * 1.EventBus注册注销；<br/>
 * 2.设置状态栏颜色<br/>
 * 3.设置字体大小不随系统变化<br/>
 */
public class CommonActivity extends Activity implements BaseUI {
    /**
     * Request code passed to PermissionHelper by the permission-group overload of
     * requestPermissions.
     */
    private static final int PERMISSION_GROUP_REQUEST_CODE = 16723;


    /**
     * Bundle key written by onSaveInstanceState and read back in onCreate.
     */
    private static final String CREATED_ONCE_KEY = "IS_CREATED_ONCE";

    /**
     * 当前Activity
     */
    public CommonActivity activity;
    /**
     * Same object as activity, typed as a plain Activity; both are assigned in onCreate.
     */
    public Activity aty;

    /**
     * Holds the application context, not this Activity, and stays null until onCreate runs.
     */
    protected Context mContext;
    /**
     * Created lazily by getLoadDialog and then reused for the life of the page.
     */
    private LoadingDialog loadDialog;
    private String className = this.getClass().getSimpleName();
    /**
     * False on a fresh launch, and true when onCreate restores state saved by onSaveInstanceState.
     */
    private boolean createdOnce;

    // ActivityResult处理
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    /**
     * Starts as DESTROY and is overwritten by each lifecycle callback, so it names the last
     * callback this page passed through.
     */
    public ActivityState activityState = ActivityState.DESTROY;
    /**
     * 权限缓存
     */
    private HashMap<String, Boolean> authorityMap = new HashMap<>();
    /**
     * 键盘事件监听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Caches the display height after the first lookup; 0 means it has not been measured yet.
        int screenHeight = 0;
        // Last reported keyboard state, used so the callback fires only when the state flips.
        boolean keyboardVisible = false;

        private int getScreenHeight() {
            if (screenHeight > 0)
                return screenHeight;
            Point screenSize = new Point();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getSize(screenSize);
            // Stores and returns the height in one step, so later layout passes skip the
            // WindowManager query.
            return screenHeight = screenSize.y;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // The visible frame shrinks when the soft keyboard covers part of the window.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            int screenHeight = getScreenHeight();
            // For example, a 1920 px display with the visible frame ending at 1100 gives a
            // difference of 820.
            int heightDifference = screenHeight - r.bottom;

            // A keyboard is assumed when more than a quarter of the screen is covered: 820 > 1920
            // / 4 = 480 means visible, while a difference of 0 means hidden.
            boolean isVisible = Math.abs(heightDifference) > screenHeight / 4;
            if (keyboardVisible != isVisible) {
                keyboardVisible = isVisible;
                onKeyboardStateChanged(isVisible, heightDifference);
            }
        }

    };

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
     * Hook for subclasses, called only while the listener is enabled and the page is resumed;
     * deltaHeight is the covered height computed in onGlobalLayout.
     */
    public void onKeyboardStateChanged(boolean visible, int deltaHeight) {

    }

    /**
     * 注册给定类的所有订阅方法事件
     */
    private void registerEventBus() {
        // greenrobot EventBus refuses to register a class with no @Subscribe method, so
        // emptyEventBusEvent lets every subclass register here.
        EventBus.getDefault().register(this);
        // 部分页面的事件走 de.greenrobot 总线，同样注册
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * 从EventBus注销
     */
    private void unregisterEventBus() {
        // Unregisters from both buses, matching the two registrations made in onCreate.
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
        // A later call with the same code overwrites the earlier value.
        authorityMap.put(authorityCode, haveAuthority);
    }

    /**
     * 开启关闭键盘监听器之后，当键盘状态发生变化后，调用onKeyboardStateChanged方法，
     * 如需要，可派生该方法以监听键盘的状态变化
     *
     * @param isOpen 是否开启键盘监听器， true：开启键盘监听， false：关闭键盘监听
     */
    public void enableKeyboardStateListener(boolean isOpen) {
        // Only sets the flag. The listener is attached in onResume, so enabling it on a page that
        // is already resumed takes effect after the next pause and resume.
        this.keyboardListenerEnabled = isOpen;
    }

    /**
     * 获取权限缓存
     *
     * @return
     */
    protected HashMap<String, Boolean> getAuthorityMap() {
        return authorityMap;
    }

    public LoadingDialog getLoadDialog() {
        // Not synchronized, so it is meant to be called from the main thread.
        if (loadDialog == null)
            loadDialog = new LoadingDialog(this);

        return loadDialog;
    }
    
    /**
     * 设置字体大小不随系统变化的问题
     **/

    public Resources getResources() {
        Resources localResources = super.getResources();
        Configuration localConfiguration = localResources.getConfiguration();
        // Any user font scale other than 1.0 triggers a reset, so text keeps its designed size.
        if (localConfiguration.fontScale != 1.0F) {//非默认值
            Configuration confiString = new Configuration();
            confiString.setToDefaults();//设置默认
            // Updating the shared Resources makes later reads see fontScale 1, so the reset runs
            // only once per scale change.
            localResources.updateConfiguration(confiString, localResources.getDisplayMetrics());

        }

        return localResources;
    }

    /**
     * 获取用户信息
     *
     * @return UserInfo
     */

    public UserInfo getUserinfo() {
        // Re-reads the stored user on every call and caches it in userInfo; it relies on mContext,
        // so it must run after onCreate.
        userInfo = PreferUtils.getUserInfoCheckByPfM(mContext);
        return userInfo;
    }

    /**
     * 强制隐藏软键盘
     */
    protected void hideSoftInputMethod()
    {
        InputMethodManager imm = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
        // With no focused view there is no window token to hide from, so nothing happens.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     *
     * @param editText 目标焦点控件
     */
    protected void showSoftInputMethod(View editText)
    {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判断是否再次创建页面
     *
     * @return true:当创建页面前Activity已经创建过一次
     */
    protected boolean isCreatedOnce() {
        return createdOnce;
    }

    /**
     * 判断用户是否有指定权限
     *
     * @param authorityCode  权限码
     * @return 返回用户是否有指定权限
     */
    protected boolean isHaveAuthority(String authorityCode) {
        boolean validate = false;
        if (authorityMap.containsKey(authorityCode)) {
            // Unboxes the stored Boolean; codes that were never added return false.
            validate = authorityMap.get(authorityCode);
        }
        return validate;
    }

    /**
     * onActivityResult事件封装，若需要在子类自定义onActivityResult事件时，干万记得调用super.onActivityResult(requestCode, resultCode, data)，
     * 否则结果将不会被分发
     */
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to the handler, which matches it against callbacks registered by the
        // startActivityForResult overloads.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
    // 字体缩放非默认值时，重新应用默认配置
    if (newConfig.fontScale != 1)
        getResources();
    // getResources is called before super, so the default font scale is back in place when the
    // framework applies the new configuration.
    super.onConfigurationChanged(newConfig);
}



    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        mContext = this.getApplicationContext();

        aty = this;

        activity = this;

        // Tracks this page in the shared stack; onDestroy removes it again.
        ActivityStack.create().addActivity(this);
        
        // Registration happens before super.onCreate, so a subclass can receive events posted
        // during its own setup.
        registerEventBus();
		
		super.onCreate(savedInstanceState);
		
		Logger.d(className);
		
		activityState = ActivityState.CTRATE;

        if (savedInstanceState != null) {
            // Saved state always carries true, so a page rebuilt after process death or rotation
            // reports isCreatedOnce() == true.
            createdOnce = savedInstanceState.getBoolean(CREATED_ONCE_KEY);
        }

        Logger.d("isCreatedOnce:" + createdOnce);

        PushAgent.getInstance(mContext).onAppStart();

        // Runs last, so subclasses that override setImmersionBar can already use the fields set
        // above.
        setImmersionBar();
    }
    
    protected void setImmersionBar(){
        // Default styling for every page; subclasses override it to use other bar colors.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }


	@Override
	protected void onDestroy()
	{
		// State and bus registration are cleared before super.onDestroy, so no event is delivered
		// during teardown.
		activityState = ActivityState.DESTROY;
        unregisterEventBus();

		super.onDestroy();

		// 移除缓存
		ActivityStack.create().finishActivity(this);

	}


	/**
	 * 弃用，请用需使用startActivity(Class toActivity)或startActivityForResult(Class
	 * toActivity, ActivityResultCallback activityResultCallback)
	 */
	@Deprecated
	public void showActivity(Activity aty, Class<?> to) {
		Intent intent = new Intent();
		intent.setClass(aty, to);
		// Starts from the given aty, not from this page, so a caller can launch from another
		// Activity.
		aty.startActivity(intent);
	}

	/**
	 * 弃用，请用需使用startActivity(Intent intent)或startActivityForResult(Intent
	 * intent, ActivityResultCallback activityResultCallback)
	 */
	@Deprecated
	public void showActivity(Activity aty, Intent data) {
		aty.startActivity(data);
	}

	// 提示消息，以短时间显示
	public void showMessage(String text) {
		// Shows a short toast through ToastUtil.
		ToastUtil.tosatMessage(this, text);
	}

	// 提示消息，以短时间显示
	public void showMessage(int resId) {
		ToastUtil.tosatMessage(this, resId);
	}

    /**
     * 开启权限加载线程
     *
     * @param callback 权限加载线程回调
     */
    public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback) {
        RequestAuthorityTask task = new RequestAuthorityTask(this, callback);
        // THREAD_POOL_EXECUTOR runs tasks in parallel instead of through AsyncTask's default
        // serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cache refreshed by getUserinfo.
     */
    private UserInfo userInfo;

    /**
     * 开启键盘监听的标志
     */
    private boolean keyboardListenerEnabled = false;

    @Override
    protected void onPause() {
        super.onPause();

        // Stats pause and resume calls are kept in pairs across onPause and onResume.
        MobclickAgent.onPause(this);

        activityState = ActivityState.PAUSE;

        // Removed on every pause, so layout changes while the page is in the background do not
        // fire callbacks.
        unregisterKeyboardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        activityState = ActivityState.RESUME;

        if (keyboardListenerEnabled) {
            // Added again on each resume while enabled, pairing with the removal in onPause.
            registerKeyboardListener();
        }

        // 如果有线路勘察且在开启的状态，那么需要开启位置定位服务
        if (PreferUtils.getIsLogin() && LineSurveyUtil.isLineSurveyDoingStatus()) {
            // Restarts location tracking each time a logged-in user returns to any page while a
            // line survey is running.
            LineSurveyUtil.startLocationService();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 设置是否已创建页面为true，并将变量保存在outState
        outState.putBoolean(CREATED_ONCE_KEY, true);
        // Written before super, so the flag is in the bundle the framework saves.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        activityState = ActivityState.STOP;
    }

    /**
     * 注册键盘监听器
     */
    private void registerKeyboardListener() {
        // Adding the same listener object again is matched by the single removal in
        // unregisterKeyboardListener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * 注销键盘监听器
     */
    private void unregisterKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * 请求权限组
     *
     * @param callback    权限请求回调
     * @param permissions 权限组
     */
    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        // Takes individual permission strings, unlike the String[]... overload below, which takes
        // whole groups.
        PermissionUtil.requestPermission(this, callback, permissions);
    }

    /**
     * 按权限组请求权限（如 Permission.STORAGE、Permission.CAMERA）
     *
     * @param callback    权限请求回调
     * @param permissions 权限组
     */
    public void requestPermissions(com.example.permission.PermissionCallback callback, String[]... permissions) {
        // Each varargs element is a whole permission group array.
        PermissionHelper.requestPermissions(this, PERMISSION_GROUP_REQUEST_CODE, callback, permissions);
    }

    /**
     * Lifecycle states kept in activityState, in callback order.
     */
    public enum ActivityState {
        CTRATE,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }

    @Override
    public Context getContext() {
        // Returns the Activity itself, not the application context held in mContext.
        return this;
    }

    /**
     * 启动Activity
     *
     * @param toActivity 目标Activity
     */
    public void startActivity(Class toActivity) {
        Intent intent = new Intent(this, toActivity);
        startActivity(intent);
    }

    /**
     * 启动Activity并获得返回结果
     *
     * @param intent                   启动Intent
     * @param activityResultCallback 回调
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback activityResultCallback) {
        activityResultHandler.startActivityForResult(activityResultCallback);
        // The callback is stored under DEFAULT_REQUEST_CODE, so results can come back only through
        // onActivityResult.
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivity(String s) {
        // Uses an implicit Intent, such as the action strings in ActivityAction.
        Intent intent = new Intent(s);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback activityResultCallback) {
        // Registers the callback under the caller's request code before launching, so the result
        // finds it.
        activityResultHandler.startActivityForResult(requestCode, activityResultCallback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class toActivity, ActivityResultCallback callback) {
        Intent intent = new Intent(this, toActivity);
        startActivityForResult(intent, callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        startActivityForResult(intent, callback);
    }

    /**
     * Takes the activity in its constructor, but neither step uses it; only the callback is
     * called.
     */
    private static class RequestAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonActivity> {
        private RequestAuthorityTaskCallback callback;

        public RequestAuthorityTask(CommonActivity obj, RequestAuthorityTaskCallback callback) {
            super(obj);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(CommonActivity commonActivity, Void... voids) {
            if (callback != null) {
                // Runs on a pool thread, so this callback must not touch views.
                callback.requestAuthorityDoing();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CommonActivity commonActivity, Void aVoid) {
            if (callback != null) {
                // Runs on the main thread after requestAuthorityDoing returns, so UI can be
                // updated here.
                callback.requestAuthorityFinish();
            }
        }
    }
}
