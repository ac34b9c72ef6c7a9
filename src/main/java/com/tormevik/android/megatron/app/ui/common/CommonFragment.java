/*
 * Base fragment that mirrors the shared activity helpers: toasts, soft keyboard control, a local
 * permission flag map, a background task for permission work, EventBus registration from onCreate
 * to onDestroy, and activity results routed to callbacks. The host activity is captured in
 * onAttach, and most helpers use it, so they only work once the fragment is attached. Each
 * startActivityForResult overload records its callback in one ActivityResultHandler before
 * launching, and onActivityResult forwards the result back to it.
 */
package com.tormevik.android.megatron.app.ui.common;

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

/**
 * 通用Fragment
 *      所有Fragment基类，处理一些通用的操作
 */
public class CommonFragment extends Fragment implements BaseUI {
    private LoadingDialog loadDialog;
    /**
     * Reference to this fragment itself, set in onAttach.
     */
    protected CommonFragment fragment ;
    protected Activity activity;

    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws here.
        this.activity = (Activity) context;
        fragment = this;
    }

    /**
     * Codes never added through addAuthority or through the returned map read as false.
     */
    private HashMap<String,Boolean> authorityMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(this.getClass().getSimpleName());
        // Registered after super.onCreate. EventBus throws for a subscriber class without any
        // Subscribe method, and emptyEventBusEvent rules that out for subclasses.
        registerEventBus();
    }

    public void showMessage(int messageID) {
        // Uses the activity captured in onAttach, so this must not be called before attach.
        ToastUtil.showCustomShortToast(activity, messageID);
    }

    public void showMessage(String message) {
        ToastUtil.showCustomShortToast(activity, message);
    }

    /**
     *  动态权限请求方法
     * @param permissionCallback 权限回调对象
     * @param permissions	权限数组
     */
    public void requestPermissions(PermissionCallback permissionCallback, @NonNull String... permissions) {
        PermissionUtil.requestPermission(activity, permissionCallback, permissions);
    }
    /**
     * 開始异步任务
     */
    public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback){
        // The task is a static nested class with no implicit reference to this fragment.
        // requestAuthorityDoing runs in doInBackground on the thread pool, followed by
        // requestAuthorityFinish in onPostExecute.
        new FragmentAuthorityTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInputMethod(){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With no focused view in the host there is no window token, so nothing is hidden.
        if(activity.getCurrentFocus() !=null){
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 强制获取键盘
     * @param view
     */
    protected void showSoftInputMethod(View view){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 添加权限
     * @param code 权限code
     * @param flag 权限标识（true为有权限，false为没有权限）
     */
    protected void addAuthority(String code, boolean flag){
        authorityMap.put(code, flag);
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
     * 异步线程异步任务
     */
    private static class FragmentAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonFragment> {

        private RequestAuthorityTaskCallback callback;

        public FragmentAuthorityTask(CommonFragment commonFragment,
                                     RequestAuthorityTaskCallback callback) {
            super(commonFragment);

            // The callback may be null; both task steps check for that before calling it.
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(CommonFragment weakObject, Void... params) {
            if(callback != null){
                callback.requestAuthorityDoing();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CommonFragment weakObject, Void result) {
            if(callback != null){
                callback.requestAuthorityFinish();
            }
        }
    }

    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * 空方法，用于解决子类在加入@Subscribe到自己类的方法时，每个子类都要重写此方法
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String msg){}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed fragment stops receiving
        // events.
        unregisterEventBus();
    }

    @Override
    public Context getContext() {
        // Comes from getActivity, which is null while detached, unlike the activity field kept
        // from onAttach.
        return getActivity();
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        // Limiting the implicit intent to this app's package means only this app's own components
        // can match the action.
        intent.setPackage(activity.getPackageName());
        startActivity(intent);
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(activity,clazz));
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(callback);
        // This overload has no request code of its own, so it uses the handler's default code.
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(requestCode, callback);
        // The fragment's own startActivityForResult is used so the result returns to this
        // fragment's onActivityResult, which passes it to the handler.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class clazz, ActivityResultCallback callback) {
        startActivityForResult(new Intent(activity, clazz), callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        startActivityForResult(intent, callback);
    }

    public LoadingDialog getLoadDialog() {
        if (null == loadDialog) {
            // Built on the host activity the first time it is needed and reused afterwards.
            loadDialog = new LoadingDialog(activity);
        }
        return loadDialog;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding after super lets the handler find the callback for this request code;
        // CallSuper keeps overriding subclasses from dropping this step.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }
}
