/*
 * Holds one pending-order count, which reads 0 until set.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 承运列表查询运单列表待下单数量
 */
public class WaitOrderNumVO {

    private int pendingOrderNum;

    public int getPendingOrderNum() {
        return pendingOrderNum;
    }

    public void setPendingOrderNum(int pendingOrderNum) {
        this.pendingOrderNum = pendingOrderNum;
    }
}
