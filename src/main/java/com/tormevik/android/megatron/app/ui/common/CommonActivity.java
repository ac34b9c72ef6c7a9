/*
 * Base activity with behaviour shared by the app's screens: lifecycle state tracking, EventBus
 * registration from onCreate to onDestroy, toasts, soft keyboard helpers, a local permission flag
 * map, activity results routed to callbacks, and a fixed font scale. Activity results pass through
 * one ActivityResultHandler. Each startActivityForResult overload registers its callback before
 * launching, and onActivityResult forwards every result to that handler. The keyboard layout
 * listener is attached in onResume only after enableKeyboardStateListener(true), and is removed in
 * every onPause. It reports state changes through the onKeyboardStateChanged hook.
 */
package com.tormevik.android.megatron.app.ui.common;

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

/**
 * 通用activity
 *      所有Activity基类，处理一些通用的操作
 */
public class CommonActivity extends Activity implements BaseUI{
    /**
     * Created on first use by getLoadDialog and then reused for the life of the activity.
     */
    private LoadingDialog loadDialog;

    /**
     * Bundle key written by onSaveInstanceState and read back in onCreate.
     */
    private static final String createdOnceKey = "IS_CREATED_ONCE";

    //log-----------------
    /**
     * 打的日记的Tag
     */
    private String className = this.getClass().getSimpleName();
    //log------------------

    private boolean createdOnce;
    /**
     * 是否已运行过一次onCreate方法。如果当前Activity被系统杀死，创建onSaveInstanceState方法追加此参数
     * @return
     */
    protected boolean isCreatedOnce(){
        // False on a fresh launch because savedInstanceState is null. True when the activity is
        // rebuilt from a bundle that onSaveInstanceState filled.
        return createdOnce;
    }

    /**
     * Shared by every startActivityForResult overload and by onActivityResult, so a callback
     * registered at launch is found again when the result arrives.
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding after super lets the handler match the request code to its registered
        // callback; CallSuper keeps overriding subclasses from skipping this step.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Read only in onResume, so turning it on while already resumed takes effect at the next
     * resume.
     */
    private boolean keyboardListenerEnabled = false;
    /**
     * Activity状态枚举
     */
    public enum ActivityState{
        CTRATE,RESUME,PAUSE,STOP,DESTROY
    }

    /**
     * Starts as DESTROY and is updated in onCreate, onResume, onPause, onStop and onDestroy;
     * nothing sets it in onStart, so after a restart it stays STOP until onResume.
     */
    public ActivityState activityState = ActivityState.DESTROY;

    /**
     * Both activity and aty point at this instance and are set at the start of onCreate; methods
     * using them must not run before that.
     */
    public CommonActivity activity;
    public Activity aty;

    /**
     * The application context rather than the activity, so it is not tied to this screen's
     * lifetime.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        aty = this;
        activity = this;
        // Registration happens before super.onCreate. EventBus throws for a subscriber class
        // without any Subscribe method, and emptyEventBusEvent rules that out for every subclass.
        registerEventBus();
        super.onCreate(savedInstanceState);
        Logger.d(className);
        activityState = ActivityState.CTRATE;
        // Without a saved bundle, createdOnce keeps its default of false.
        if(savedInstanceState != null){
            createdOnce = savedInstanceState.getBoolean(createdOnceKey);
        }
        Logger.d("isCreatedOnce:"+createdOnce);
        setImmersionBar();
    }

    @Override
    protected void onDestroy() {
        activityState = ActivityState.DESTROY;
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ActivityState.PAUSE;
        // Removed on every pause whether or not it was added, so no layout listener stays attached
        // while the activity is in the background.
        unregisterKeyboardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.RESUME;
        if(keyboardListenerEnabled){
            registerKeyboardListener();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is saved with the state; any later onCreate given this
        // bundle sets createdOnce to true.
        outState.putBoolean(createdOnceKey,true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.STOP;
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setImmersionBar(){
        // Subclasses can override this for a different bar style.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Filled only through addAuthority or through the map returned by getAuthorityMap; codes never
     * added read as false.
     */
    private HashMap<String,Boolean> authorityMap = new HashMap<>();

    /**
     * 添加权限
     * @param code 权限code
     * @param flag 权限标识（true为有权限，false为没有权限）
     */
    protected void addAuthority(String code,boolean flag){
        authorityMap.put(code, flag);
    }

    /**
     * 在Activity无需传递参数的情况下，启动其他Activity
     * @param clazz	Activity字节码
     */
    @Deprecated
    public void showActivity(Activity activity, Class<?> clazz){
        // The passed activity, not this one, serves as both the intent's context and the launcher.
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    /**
     * 在Activity传递参数的情况下，启动其他Activity
     * @param activity
     * @param intent
     */
    @Deprecated
    public void showActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void showMessage(int messageID) {
        ToastUtil.showCustomShortToast(this, messageID);
    }

    public void showMessage(String message) {
        ToastUtil.showCustomShortToast(this, message);
    }

    /**
     * 启动异步任务
     */
    public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback){
        // The task is a static nested class, so it holds no implicit reference to this activity.
        // requestAuthorityDoing runs in doInBackground on the thread pool, and
        // requestAuthorityFinish runs after it in onPostExecute.
        new ActivityAuthorityTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInputMethod(){
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if(getCurrentFocus() !=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 强制获取键盘
     * @param view 获取到View
     */
    protected void showSoftInputMethod(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 查询授权标识
     * @param authCode	权限code
     */
    protected boolean isHaveAuthority(String authCode){
        if(authorityMap.containsKey(authCode)){
            // A code that was never added gives false instead of an unboxed null.
            return authorityMap.get(authCode);
        } else {
            return false;
        }
    }

    protected HashMap<String, Boolean> getAuthorityMap(){
        // Returns the live map, so changes made through it change what isHaveAuthority reports.
        return authorityMap;
    }

    //------以下为自定义权限--------

    /**
     * 异步线程异步任务（请求权限使用）
     */
    private static class ActivityAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonActivity> {

        private RequestAuthorityTaskCallback callback;

        /**
         * The callback may be null; both task steps check for that before calling it.
         */
        public ActivityAuthorityTask(CommonActivity commonActivity, RequestAuthorityTaskCallback callback) {
            super(commonActivity);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(CommonActivity weakObject, Void... params) {
            if(callback != null){
                callback.requestAuthorityDoing();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CommonActivity weakObject, Void result) {
            if(callback != null){
                callback.requestAuthorityFinish();
            }
        }
    }

    @Override
    public Resources getResources() {// 禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // If the system font scale is not 1, for example 1.3, the configuration is replaced by
        // defaults with fontScale 1 and pushed into these resources. Later calls then see 1 and
        // skip the update. setToDefaults also resets the configuration's other fields.
        if(configuration.fontScale != 1f) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {// 禁止app字体大小跟随系统字体大小调节
        // Runs the font reset in getResources again before super handles the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    /**
     * 空方法，用于解决子类在加入@Subscribe到自己类的方法时，每个子类都要重写此方法
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String msg){}

    private void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the BaseUI context.
        return this;
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        // Limiting the implicit intent to this app's package means only this app's own components
        // can match the action.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(this,clazz));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        // The callback is registered before launching, so it is already in place when
        // onActivityResult forwards the result.
        activityResultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(callback);
        // This overload has no request code of its own, so it uses the handler's default code.
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Class clazz, ActivityResultCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        startActivityForResult(intent, callback);
    }

    public void enableKeyboardStateListener(boolean enable){
        // Takes effect at the next onResume, because only onResume reads this flag.
        keyboardListenerEnabled = enable;
    }

    /**
     * Empty hook for subclasses, called by the layout listener each time the keyboard state flips;
     * keyboardHeight is the gap between the screen height and the bottom of the visible frame.
     */
    public void onKeyboardStateChanged(boolean isKeyboardShow,int keyboardHeight){

    }

    private void registerKeyboardListener(){
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void unregisterKeyboardListener(){
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Screen height cached by getScreenHeight after its first lookup.
        int screenHeight = 0;
        // Last reported state, so the hook fires only when the state changes.
        boolean keyboardShown = false;

        private int getScreenHeight(){
            // Once a positive height is cached, the display is not queried again for this
            // listener.
            if(this.screenHeight > 0){
                return this.screenHeight;
            }

            Point screenSize = new Point();
            WindowManager wm = (WindowManager) CommonActivity.this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(screenSize);
            this.screenHeight = screenSize.y;

            return this.screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //获取view在当前窗口可视区域，rect里面存放的是top、left、right、bottom的坐标值
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 计算屏幕的总高度
            int screenHeight = getScreenHeight();

            // 界面出现变化的高度
            int keyboardHeight = screenHeight - rect.bottom;

            // 根据显示高度和总高度的比例对比，判定软键盘是否显示
            boolean keyboardShown = Math.abs(keyboardHeight) > screenHeight / 4;
            // Example: with a screen height of 2000 and a visible bottom of 1200, keyboardHeight
            // is 800, which is above 2000/4 = 500, so the keyboard counts as shown. A bottom of
            // 1900 gives 100 and counts as hidden. Only a flip in state reaches
            // onKeyboardStateChanged.
            if (this.keyboardShown != keyboardShown) {
                this.keyboardShown = keyboardShown;
                onKeyboardStateChanged(keyboardShown,keyboardHeight);
            }
        }
    };

    public LoadingDialog getLoadDialog() {
        // Built on first request and reused afterwards.
        if (null == loadDialog) {
            loadDialog = new LoadingDialog(this);
        }
        return loadDialog;
    }

    /**
     * 动态权限请求方法
     *
     * @param permissionCallback 权限回调对象
     * @param permissions	权限数组
     */
    public void requestPermissions(PermissionCallback permissionCallback, @NonNull String... permissions) {
        // Uses the activity field set in onCreate, so this must not be called before onCreate.
        PermissionUtil.requestPermission(activity, permissionCallback, permissions);
    }
}
