/*
 * Base activity that tracks its own lifecycle state, registers itself with the default EventBus
 * from onCreate to onDestroy, and pins the font scale to the default so text size ignores the
 * system setting. Results of launched activities flow through one ActivityResultHandler: each
 * startActivityForResult overload with a callback registers it under a request code, then
 * onActivityResult passes every result to that handler. Subclasses fill a map of permission flags
 * and query it, and can run a callback-driven AsyncTask for permission work. It also builds one
 * loading dialog on demand and wraps toast, soft-keyboard and runtime-permission helpers.
 */
package com.tormevik.android.megatron.app.ui.common;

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

public class CommonFragmentActivity extends FragmentActivity implements
        BaseUI {

    /**
     * Simple name of the concrete subclass, logged once in onCreate.
     */
    private String tag = this.getClass().getSimpleName();

    /**
     * Shared by the startActivityForResult overloads and onActivityResult; a callback stored here
     * is matched again by request code when the result returns.
     */
    private ActivityResultHandler resultHandler = new ActivityResultHandler();

    /**
     * The field below starts as DESTROY before onCreate; RESUME, PAUSE and STOP are set after
     * their super calls, DESTROY before the super call.
     */
    public enum ActivityState {
        CREATE, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Activity生命周期状态
     */
    public ActivityState activityState = ActivityState.DESTROY;

    /**
     * 应用ApplicationContext
     */
    private Context appContext;

    /**
     * Created on the first getLoadDialog call and reused after that.
     */
    private LoadingDialog loadDialog;

    /**
     * This field and aty are both set to this in onCreate and are null until then.
     */
    public CommonFragmentActivity activity;

    /**
     * 权限项Map
     */
    private HashMap<String, Boolean> authorityMap = new HashMap<>();

    public Activity aty;

    /**
     * 执行请求权限任务
     */
    public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback) {
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing on the serial default executor.
        new RequestAuthorityTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 添加权限标识
     *
     * @param authorityCode 权限标识代码
     * @param haveAuthority 是否拥有该权限
     */
    protected void addAuthority(String authorityCode, boolean haveAuthority) {
        // A second call with the same code overwrites the earlier flag.
        authorityMap.put(authorityCode, haveAuthority);
    }

    /**
     * 恢复Activity之后清除Fragment数据
     */
    protected void clearFragmentsAfterRecover(Bundle savedInstanceState) {
        // Only a restored activity gets a non-null bundle; blanking the saved fragment entry has
        // an effect only if this runs before the bundle reaches super.onCreate.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
    }

    /**
     * 获取权限标识Map
     *
     * @return 权限标识Map
     */
    protected HashMap<String, Boolean> getAuthorityMap() {
        // Returns the live map, so a caller's changes are seen by isHaveAuthority.
        return authorityMap;
    }

    @Override
    public Context getContext() {
        // Hands BaseUI callers the activity itself, not the application context.
        return this;
    }

    public LoadingDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this);
        }
        return loadDialog;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any scale other than 1, such as 1.3, is replaced by a default configuration whose
        // fontScale is 1, so later calls find 1 and skip the update.
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据权限标识代码获取是否拥有该权限
     *
     * @param authorityCode 权限标识代码
     * @return true:拥有权限，false:不拥有权限
     */
    protected boolean isHaveAuthority(String authorityCode) {
        // Unknown codes count as not granted; stored values come from a primitive boolean, so the
        // unboxing in get never meets null.
        if (authorityMap.containsKey(authorityCode)) {
            return authorityMap.get(authorityCode);
        } else {
            return false;
        }
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler sees every result, after the super call, and picks the callback by request
        // code.
        resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Calling getResources resets the scale to 1 before the super call dispatches the new
        // configuration.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = this.getApplicationContext();

        aty = this;
        activity = this;

        // Paired with unregisterEventBus in onDestroy.
        registerEventBus();

        super.onCreate(savedInstanceState);
        Logger.d(tag);
        activityState = ActivityState.CREATE;
        // Subclasses change the bar style by overriding setImmersionBar; it runs once per
        // creation.
        setImmersionBar();
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering and before super.onDestroy, so code running during teardown
        // already sees DESTROY.
        activityState = ActivityState.DESTROY;
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ActivityState.PAUSE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.RESUME;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.STOP;
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        PermissionUtil.requestPermission(this, callback, permissions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String s) {

    }

    /**
     * 如需单独设置沉浸栏样式，重写该方法
     */
    protected void setImmersionBar() {
        // Relies on the activity field, which onCreate sets before calling this.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void showMessage(int resId) {
        ToastUtil.showCustomShortToast(this, resId);
    }

    /**
     * 显示软键盘
     */
    protected void showSoftInputMethod(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        // The callback is stored under the handler's default request code before the launch, so
        // onActivityResult can find it when the result comes back.
        resultHandler.startActivityForResult(callback);
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void showMessage(String msg) {
        ToastUtil.showCustomShortToast(this, msg);
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        // Setting the package limits resolution to this app's own components that declare the
        // action.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        // Same order as the default-code overload, but keyed by the caller's request code.
        resultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback callback) {
        startActivityForResult(new Intent(this, cls), callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        startActivityForResult(intent, callback);
    }

    /**
     * 请求权限异步任务
     */
    private static class RequestAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonFragmentActivity> {

        /**
         * The nested class is static, so it holds no implicit reference to the activity; the
         * activity goes to WeakAsyncTask's constructor instead.
         */
        private RequestAuthorityTaskCallback callback;

        public RequestAuthorityTask(CommonFragmentActivity activity, RequestAuthorityTaskCallback callback) {
            super(activity);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(CommonFragmentActivity activity, Void... voids) {
            if (callback != null) {
                // The doing step is called from doInBackground, off the main thread; the finish
                // step follows from onPostExecute.
                callback.requestAuthorityDoing();
            }

            return null;
        }

        @Override
        protected void onPostExecute(CommonFragmentActivity activity, Void aVoid) {
            if (callback != null) {
                // A null callback makes the whole task a no-op.
                callback.requestAuthorityFinish();
            }
        }
    }


}
