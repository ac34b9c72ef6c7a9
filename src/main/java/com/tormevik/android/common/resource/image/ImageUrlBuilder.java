/*
 * Passes the given address unchanged to OSSImageUrlUtil.getResizeUrl and returns whatever address
 * that call produces.
 */
package com.tormevik.android.common.resource.image;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;

/**
 * 列表、头像等小图的加载地址：OSS 图片取默认尺寸的缩略图
 */
public class ImageUrlBuilder {

    public static String build(String url) {
        return OSSImageUrlUtil.getResizeUrl(url);
    }
}
