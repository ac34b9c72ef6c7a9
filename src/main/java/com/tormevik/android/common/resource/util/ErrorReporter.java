/*
 * Forwards a failure to OssCompressUtil.compressPicture, which only writes an error log.
 */
package com.tormevik.android.common.resource.util;

/**
 * 压缩回调失败时记录日志
 */
public class ErrorReporter {

    public static void report(Object callback, String message) {
        OssCompressUtil.compressPicture(callback, message);
    }
}
