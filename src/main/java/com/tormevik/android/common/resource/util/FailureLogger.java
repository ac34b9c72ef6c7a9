/*
 * Logs a failure by forwarding it to OssCompressUtil.compressPicture; nothing else happens.
 */
package com.tormevik.android.common.resource.util;

/**
 * 压缩回调失败时记录日志
 */
public class FailureLogger {

    public static void log(Object callback, String message) {
        OssCompressUtil.compressPicture(callback, message);
    }
}
