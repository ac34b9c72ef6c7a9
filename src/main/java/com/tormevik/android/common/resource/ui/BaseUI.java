/*
 * Contract for page hosts. It offers plain starts by Intent, by class or by action, and result
 * starts that take an ActivityResultCallback, the type ActivityResultHandler stores per request
 * code. Only one overload takes an explicit request code.
 */
package com.tormevik.android.common.resource.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 页面的公共能力：取 Context、启动页面、启动页面并以回调接收结果
 */
public interface BaseUI {

    Context getContext();

    void startActivity(Intent intent);

    void startActivity(Class toActivity);

    /**
     * 隐式启动
     *
     * @param action Intent-Filter 中的 action
     */
    void startActivity(String action);

    void startActivityForResult(Intent intent, ActivityResultCallback callback);

    void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);

    void startActivityForResult(Class toActivity, ActivityResultCallback callback);

    void startActivityForResult(String action, ActivityResultCallback callback);
}
