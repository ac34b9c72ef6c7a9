package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单类型
 */
public interface BillType {
    /**
     * 订单
     */
    int TYPE_ORDER = 1;
    /**
     * 委托单
     */
    int TYPE_CONSIGN_ORDER = 2;
}
