/*
 * Pairs a button action code with an optional consignment order id. The one-argument constructor
 * leaves consignOrderId null, so readers must handle a missing id. Both fields can still be
 * changed through the setters after construction.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class ScrappyAppBtnOperateEvent {
    private int btnOperate;
    private String consignOrderId;

    public ScrappyAppBtnOperateEvent(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public ScrappyAppBtnOperateEvent(int btnOperate, String consignOrderId) {
        this.btnOperate = btnOperate;
        this.consignOrderId = consignOrderId;
    }

    public int getBtnOperate() {
        return btnOperate;
    }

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
