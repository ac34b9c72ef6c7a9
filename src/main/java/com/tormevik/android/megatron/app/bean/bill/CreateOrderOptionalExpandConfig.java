/*
 * Holds six independent show/hide flags for optional items on the order creation page. Each is a
 * primitive boolean, so a fresh instance hides every item until its setter is called with true.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 创建订单页选填项显示配置
 */
public class CreateOrderOptionalExpandConfig {

    /**
     * 是否显示代收款
     */
    private boolean showCollectPayment;
    /**
     * 是否显示是否需要发票
     */
    private boolean showIsInvoice;
    /**
     * 是否显示是否需要回单
     */
    private boolean showIsReceipt;
    /**
     * 是否显示上门取货码头提货
     */
    private boolean showPickupMode;
    /**
     * 是否显示上门派送码头提货
     */
    private boolean showDeliveryType;
    /**
     * 是否显示订单备注
     */
    private boolean showRemarks;

    /**
     * Plain getter. The flags don't depend on one another, so turning this one on leaves the
     * others unchanged.
     */
    public boolean isShowCollectPayment() {
        return showCollectPayment;
    }

    public void setShowCollectPayment(boolean showCollectPayment) {
        this.showCollectPayment = showCollectPayment;
    }

    public boolean isShowIsInvoice() {
        return showIsInvoice;
    }

    public void setShowIsInvoice(boolean showIsInvoice) {
        this.showIsInvoice = showIsInvoice;
    }

    public boolean isShowIsReceipt() {
        return showIsReceipt;
    }

    public void setShowIsReceipt(boolean showIsReceipt) {
        this.showIsReceipt = showIsReceipt;
    }

    /**
     * Pickup mode and delivery type are separate flags, so each can be shown or hidden on its own.
     */
    public boolean isShowPickupMode() {
        return showPickupMode;
    }

    public void setShowPickupMode(boolean showPickupMode) {
        this.showPickupMode = showPickupMode;
    }

    public boolean isShowDeliveryType() {
        return showDeliveryType;
    }

    public void setShowDeliveryType(boolean showDeliveryType) {
        this.showDeliveryType = showDeliveryType;
    }

    public boolean isShowRemarks() {
        return showRemarks;
    }

    public void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }
}
