/*
 * Keeps at most one pending callback per request code in a SparseArray. Each result goes to the
 * callback registered under its code. Register the callback before launching, and forward the
 * host's onActivityResult here. ActivityResultCallback's three methods are then chosen by result
 * code.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 保存 startActivityForResult 时登记的回调，在 onActivityResult 时按请求码取出并分发结果
 */
public class ActivityResultHandler {
    /**
     * 未指定请求码时使用的请求码
     */
    public static final int DEFAULT_REQUEST_CODE = 16722;

    private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

    /**
     * 以默认请求码登记回调
     */
    public void startActivityForResult(ActivityResultCallback callback) {
        startActivityForResult(DEFAULT_REQUEST_CODE, callback);
    }

    /**
     * 以指定请求码登记回调，同一请求码后登记的覆盖先登记的
     */
    public void startActivityForResult(int requestCode, ActivityResultCallback callback) {
        // Null clears the slot, so a later result with that code makes onActivityResult return
        // false.
        if (callback == null) {
            callbacks.remove(requestCode);
        } else {
            callbacks.put(requestCode, callback);
        }
    }

    /**
     * 分发结果，回调只使用一次
     *
     * @return 是否有登记的回调处理了该结果
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        // The entry is removed before dispatch. A callback that registers again for the same code
        // inside onResultOk keeps its new entry. A repeated result with no new registration
        // returns false.
        callbacks.remove(requestCode);
        if (resultCode == Activity.RESULT_OK) {
            callback.onResultOk(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onResultCanceled(data);
        } else {
            callback.onResultOther(resultCode, data);
        }
        return true;
    }
}
