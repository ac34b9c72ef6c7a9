package com.tormevik.android.megatron.app.bean.latask.constant;

/**
 * These are plain int codes, and nothing checks that a stored value is one of these.
 */
public interface OrderType {

    /**
     * 普通订单
     */
    int NORMAL = 0;

    /**
     * 定时订单
     */
    int ROUTE = 1;

    /**
     * 砂石类运单列表 运单类型 - 普通运单
     */
    int MUCK_GENERAL_ORDER = 31;

    /**
     * 砂石类运单列表 运单类型 - 自营运单
     */
    int MUCK_SELF_OWNED_ORDER = 32;
}
