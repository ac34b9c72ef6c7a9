/*
 * Int banner-kind codes 1 and 2, held as static finals in an instantiable class.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public class BannerType {
    public static final int TYPE_IMAGE = 1;//类型-图片

    public static final int TYPE_COLOR = 2;//类型-色彩
}
