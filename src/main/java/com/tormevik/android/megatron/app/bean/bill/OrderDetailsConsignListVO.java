/*
 * Holds one consignment row of an order-details response: id and number, statuses, goods name and
 * total, payment method code, fee info, creation time, and pickup and delivery modes. Values are
 * stored exactly as set, with no parsing or checks.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 我的工作-订单详情接口返回的运单列表实体
 */
public class OrderDetailsConsignListVO {

    private String consignOrderId;//运单Id
    private String consignOrderNumber;//运单编号
    /**
     * Kept apart from consignStatus below. Nothing here links the two, so each must be set on its
     * own.
     */
    private int consignMainStatus;//运单状态
    private String goodsName;//货物名称
    /**
     * Text rather than a number; it is stored as given and not parsed here.
     */
    private String goodsTotal;//货物统计
    /**
     * The codes are strings, so compare them as text.
     */
    private String paymethod; //付款方式 101话费,102月结,103到付
    /**
     * Null until set.
     */
    private FeeInfoVO financeFeeInfoVo;//费用信息
    /**
     * Kept as a String; no date parsing is done in this class.
     */
    private String createTime;//创建时间

    /**
     * These three ints have no code comment. As primitives each reads 0 when unset, which for
     * pickupType matches the no-pickup code noted in TerminalBindConsignOrderListVO.
     */
    private int consignStatus;
    private int deliveryType;
    private int pickupType;

    public int getConsignMainStatus() {
        return consignMainStatus;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    public int getConsignStatus() {
        return consignStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public FeeInfoVO getFinanceFeeInfoVo() {
        return financeFeeInfoVo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTotal() {
        return goodsTotal;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setConsignMainStatus(int consignMainStatus) {
        this.consignMainStatus = consignMainStatus;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    public void setConsignStatus(int consignStatus) {
        this.consignStatus = consignStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setFinanceFeeInfoVo(FeeInfoVO financeFeeInfoVo) {
        this.financeFeeInfoVo = financeFeeInfoVo;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }
}
