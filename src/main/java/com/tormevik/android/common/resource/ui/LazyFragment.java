/*
 * Base fragment that defers its first data load until its view exists and it is marked visible to
 * the user, and remembers a successful load so it is not repeated. It also wraps activity starts
 * so a callback can be given per request code, with results routed back through onActivityResult,
 * and offers a lazily created loading dialog and toast helpers bound to the host activity set in
 * onAttach.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.orhanobut.logger.Logger;

public abstract class LazyFragment extends Fragment implements BaseUI {

    /**
     * Set in onAttach; the host context must be an Activity or the cast there fails.
     */
    protected Activity activity;

    protected LazyFragment fragment;

    // 标志位，View已经初始化完成。
    private boolean isUiPrepared;

    // 是否已被加载过一次，第二次就不再去请求数据了
    private boolean isInited;

    //加载条
    private LoadingDialog loadDialog;

    /**
     * Holds callbacks by request code until onActivityResult passes the result back.
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    public LoadingDialog getLoadDialog() {
        // Created on first use with the host activity, so call it only after onAttach.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(activity);
        }

        return loadDialog;
    }

    @Override
    public void startActivity(String action) {
        startActivity(new Intent(action));
    }

    @Override
    public void startActivity(Class clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Class clazz, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, clazz);
        startActivityForResult(intent, callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        startActivityForResult(intent, callback);
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        // The callback is stored under the handler's default request code before the start, so it
        // is in place when the result comes back.
        activityResultHandler.startActivityForResult(callback);
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isUiPrepared = true;
        lazyLoad();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Cleared so a later visible hint without a view does not load; isInited is kept, so a
        // recreated view does not reload unless setInited(false) is called first.
        isUiPrepared = false;
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may come before the view exists; lazyLoad then does nothing and onViewCreated
        // loads later.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Loads only when visible, view ready and not yet loaded; a fragment outside a pager keeps
        // the default visible hint of true, so it loads in onViewCreated.
        if (getUserVisibleHint() && isUiPrepared && !isInited) {
            // A false result leaves the fragment unloaded, so the next visible hint or view
            // creation tries again.
            isInited = loadData();
        }
    }

    /**
     * 初始化数据
     *
     * @return 是否加载成功
     */
    public abstract boolean loadData();

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        fragment = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName());
    }

    public void setInited(boolean inited) {
        isInited = inited;
    }

    public boolean isInited() {
        return this.isInited;
    }

    public void showMessage(String msg) {
        ToastUtil.tosatMessage(activity, msg);
    }

    public void showMessage(int msgID) {
        ToastUtil.tosatMessage(activity, msgID);
    }

}
