/*
 * Event object carrying a button-operation code, documented as one from BizOrderBtnOperate, with
 * an optional consign order id; the one-argument constructor leaves the id null.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 货源订单按钮操作事件
 */
public class BizOrderBtnOperateEvent {
    private int btnOperate;//按钮操作码，见BizOrderBtnOperate
    private String consignOrderId;//货源订单Id

    public BizOrderBtnOperateEvent(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public BizOrderBtnOperateEvent(int btnOperate, String consignOrderId) {
        this.btnOperate = btnOperate;
        this.consignOrderId = consignOrderId;
    }

    public int getBtnOperate() {
        return btnOperate;
    }

    /**
     * Both fields stay mutable through setters after construction.
     */
    public void setBtnOperate(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }
}
