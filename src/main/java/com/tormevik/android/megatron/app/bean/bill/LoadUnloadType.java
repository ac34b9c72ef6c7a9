package com.tormevik.android.megatron.app.bean.bill;

/**
 * 装卸货类型
 */
public interface LoadUnloadType {

    /**
     * 未知
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * 装货
     */
    public static final int TYPE_LOAD = 1;

    /**
     * 卸货
     */
    public static final int TYPE_UNLOAD = 2;
}
