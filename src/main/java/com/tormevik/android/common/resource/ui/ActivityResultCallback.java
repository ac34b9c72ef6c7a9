package com.tormevik.android.common.resource.ui;

import android.content.Intent;

/**
 * startActivityForResult 的结果回调，由 {@link ActivityResultHandler} 按结果码分发
 */
public abstract class ActivityResultCallback {

    /**
     * 结果码为 RESULT_OK
     */
    public abstract void onResultOk(Intent data);

    /**
     * 结果码为 RESULT_CANCELED
     */
    public void onResultCanceled(Intent data) {
    }

    /**
     * 其他结果码
     */
    public void onResultOther(int resultCode, Intent data) {
    }
}
