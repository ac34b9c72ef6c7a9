/*
 * Base fragment that defers data loading until its view exists and it is marked visible to the
 * user. Both onViewCreated and setUserVisibleHint(true) call lazyLoad, which runs loadData once
 * per success. It also gives the BaseUI helpers, sending results through an ActivityResultHandler
 * keyed by request code, and uses the host activity saved in onAttach for dialogs, toasts and
 * intents.
 */
package com.tormevik.android.megatron.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.orhanobut.logger.Logger;

/**
 * 带有懒加载功能的Fragment基类
 * 调用lazyLoad()执行加载数据操作
 * loadData()返回true后，再次执行lazyLoad()不会重复加载数据
 */
public abstract class LazyFragment extends Fragment implements BaseUI {

    /**
     * Set in onAttach; getLoadDialog, the toasts and the intent helpers use it, so they need the
     * fragment attached.
     */
    protected Activity activity;
    private LoadingDialog loadDialog;
    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean      viewCreated;
    /**
     * True once loadData has succeeded; only setInited clears it.
     */
    private boolean      inited;
    protected LazyFragment  fragment;

    private ActivityResultHandler resultHandler = new ActivityResultHandler();


    public LoadingDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(activity);
        }
        return loadDialog;
    }

    public boolean isInited() {
        return inited;
    }

    public void lazyLoad() {
        // All three must hold: hidden, no view yet, or already loaded each return early. E.g. a
        // visible fragment with a view and inited false loads.
        if (!getUserVisibleHint() || !viewCreated || inited) {
            return;
        }
        // A false result leaves inited false, so the next trigger retries.
        inited = loadData();
    }

    /**
     * 加载数据
     *
     * @return true代表初始化、false代表失败
     */
    public abstract boolean loadData();


    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        activity = (Activity) context;
        fragment  = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before lazyLoad so its view check passes.
        viewCreated = true;
        lazyLoad();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // inited is kept, so a recreated view does not reload unless setInited(false) is called.
        viewCreated = false;
        super.onDestroyView();
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers loading; hiding does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void showMessage(int resId) {
        ToastUtil.showCustomShortToast(activity, resId);
    }

    @Override
    public void startActivity(Class cls) {
        startActivity(new Intent(activity, cls));
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        resultHandler.startActivityForResult(callback);
        // The callback is stored under the default request code before the launch, so
        // onActivityResult can match it.
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }


    public void showMessage(String msg) {
        ToastUtil.showCustomShortToast(activity, msg);
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        resultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback callback) {
        startActivityForResult(new Intent(activity, cls), callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        startActivityForResult(intent, callback);
    }


}
