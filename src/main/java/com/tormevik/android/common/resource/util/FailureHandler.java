/*
 * Passes a compression failure to OssCompressUtil.compressPicture, which writes one error log
 * line.
 */
package com.tormevik.android.common.resource.util;

/**
 * 压缩回调 onFailure 的默认处理：只记录日志
 */
public class FailureHandler {

    public static void handleFailure(Object callback, String message) {
        OssCompressUtil.compressPicture(callback, message);
    }
}
