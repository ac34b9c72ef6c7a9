/*
 * Logs a failed picture compression through Logger.e, naming the callback's class or "null";
 * ErrorReporter, FailureHandler and FailureLogger all route here.
 */
package com.tormevik.android.common.resource.util;

import com.orhanobut.logger.Logger;

/**
 * 图片压缩回调失败时的默认处理：只记录日志，页面状态保持不变
 */
public class OssCompressUtil {

    /**
     * @param callback 失败的压缩回调
     * @param message  失败原因
     */
    public static void compressPicture(Object callback, String message) {
        Logger.e("picture compress failed (%s): %s",
                callback == null ? "null" : callback.getClass().getName(), message);
    }
}
