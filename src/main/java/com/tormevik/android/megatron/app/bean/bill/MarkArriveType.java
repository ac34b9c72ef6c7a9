/*
 * Two int sign-off codes, implicitly public static final constants.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 签收方式
 */
public interface MarkArriveType {
    int TYPE_NORMAL = 1;              //正常签收
    int TYPE_EXCEPTION = 2;           //异常签收
}
