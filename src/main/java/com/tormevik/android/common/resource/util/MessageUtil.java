/*
 * Shows a short Toast through ToastUtil.tosatMessage, which ignores empty messages and can be
 * called from any thread.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

/**
 * 提示消息
 */
public class MessageUtil {

    /**
     * 短时间提示
     */
    public static void show(Context context, String message) {
        ToastUtil.tosatMessage(context, message);
    }
}
