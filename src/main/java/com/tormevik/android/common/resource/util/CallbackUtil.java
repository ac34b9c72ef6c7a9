/*
 * Passes a callback to OssCompressUtil.compressPicture with a null message, so no failure reason
 * is given.
 */
package com.tormevik.android.common.resource.util;

/**
 * 回调失败（无失败原因）时的默认处理：只记录日志
 */
public class CallbackUtil {

    public static void onCallback(Object callback) {
        OssCompressUtil.compressPicture(callback, null);
    }
}
