/*
 * Integer codes for the three row types of a mini-app list: title, app and filler row.
 */
package com.tormevik.android.megatron.app.lacontact.info;

/**
 * 类描述：小应用列表项View的类型
 */
public class MiniAppItemViewType {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_MUCK = 2;// 补空
}
