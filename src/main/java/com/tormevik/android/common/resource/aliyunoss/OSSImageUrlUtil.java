/*
 * Builds Aliyun OSS thumbnail URLs by appending an x-oss-process resize instruction. Each public
 * variant only supplies the size parameters and defers to buildUrl, so the rules in buildUrl apply
 * to all of them.
 */
package com.tormevik.android.common.resource.aliyunoss;

import android.text.TextUtils;

/**
 * 阿里云 OSS 图片处理地址：在原图地址后拼接 x-oss-process 缩放参数
 */
public class OSSImageUrlUtil {

    /**
     * 默认缩略图边长（px）
     */
    public static final int DEFAULT_SIZE = 200;

    private static final String PROCESS_KEY = "x-oss-process=image/resize";

    /**
     * 默认尺寸（200x200 内等比缩放）的缩略图地址
     */
    public static String getResizeUrl(String url) {
        return getResizeUrl(url, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * 指定宽高内等比缩放的缩略图地址
     */
    public static String getResizeUrl(String url, int width, int height) {
        return buildUrl(url, ",m_lfit,w_" + width + ",h_" + height);
    }

    /**
     * 按高度等比缩放的缩略图地址
     */
    public static String getResizeUrlByHeight(String url, int height) {
        return buildUrl(url, ",h_" + height);
    }

    /**
     * 按宽度等比缩放的缩略图地址
     */
    public static String getResizeUrlByWidth(String url, int width) {
        return buildUrl(url, ",w_" + width);
    }

    private static String buildUrl(String url, String params) {
        // 非网络地址（本地文件、空值）或已带处理参数的地址原样返回
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains("x-oss-process=")) {
            return url;
        }
        // Joins with & when the URL already has a query string, otherwise with ?. For example,
        // a.jpg at 100×50 becomes a.jpg?x-oss-process=image/resize,m_lfit,w_100,h_50.
        return url + (url.contains("?") ? "&" : "?") + PROCESS_KEY + params;
    }
}
