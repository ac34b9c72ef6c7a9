/*
 * Base fragment that caches its host activity in onAttach and routes toasts, permission requests,
 * keyboard hiding, a lazily built loading dialog and activity launches through it.
 * Result-returning launches register a callback with the ActivityResultHandler before starting the
 * activity, and onActivityResult forwards every result to that handler. Subclasses that override
 * onActivityResult must call super, as @CallSuper marks, or registered callbacks never run. Every
 * member that reads activity needs onAttach to have run first, because activity is null until
 * then.
 */
package cn.rongcloud.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;

/**
 * Fragment的基类
 */
public class BaseFragment extends Fragment implements BaseUI {

    /**
     * One handler per fragment, shared by the startActivityForResult overloads that register
     * callbacks and by onActivityResult, which hands results back to it.
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    protected Activity activity;
    protected BaseFragment fragment;

    private LoadingDialog loadDialog;

    @Override
    public Context getContext() {
        // Returns the host activity instead of the framework's context, so this is null whenever
        // getActivity is null, such as while the fragment is detached.
        return getActivity();
    }

    /**
     * 获取加载的dialog
     *
     * @return 加载的dialog
     */
    public LoadingDialog getLoadDialog() {
        // Built on the first request and then reused. It is created with the cached activity, so a
        // call before onAttach passes null to the dialog.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(activity);
        }
        return loadDialog;
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // the call is skipped.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().
                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching context is not an Activity.
        activity = (Activity) context;
        fragment = this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName());
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * code方式 请求权限
     */
    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        PermissionUtil.requestPermission(activity, callback, permissions);
    }

    /**
     * code方式 请求权限
     */
    public void requestPermissions(PermissionCallback callback, @NonNull String[]... permissions) {
        // This overload accepts groups of permissions as separate arrays and hands them to the
        // same utility.
        PermissionUtil.requestPermission(activity, callback, permissions);
    }

    public void showMessage(int msgResId) {
        ToastUtil.tosatMessage(activity, msgResId);
    }

    public void showMessage(String msg) {
        ToastUtil.tosatMessage(activity, msg);
    }

    @Override
    public void startActivity(Class activityClazz) {
        startActivity(new Intent(activity, activityClazz));
    }

    @Override
    public void startActivity(String activityAction) {
        startActivity(new Intent(activityAction));
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {

        // The callback is registered before the launch so it is in place when onActivityResult
        // forwards the result. With no request code given, the handler's DEFAULT_REQUEST_CODE
        // pairs the launch with the registration.
        activityResultHandler.startActivityForResult(callback);
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {

        activityResultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class activityClazz, ActivityResultCallback callback) {
        // The Class and action overloads only build an Intent and delegate to the callback
        // overload, so both use the default request code.
        startActivityForResult(new Intent(activity, activityClazz), callback);
    }

    @Override
    public void startActivityForResult(String activityAction, ActivityResultCallback callback) {
        startActivityForResult(new Intent(activityAction), callback);
    }
}
