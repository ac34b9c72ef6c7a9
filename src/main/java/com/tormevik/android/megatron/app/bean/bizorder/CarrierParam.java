/*
 * Gathers in one serializable object what is sent for a carrier action: the order info, its goods
 * lines and its fee breakdown, plus order, user and enterprise ids, remarks and a surcharge or
 * discount. It only holds values. Setters store what they receive, including the list reference,
 * and nothing is checked or derived.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

public class CarrierParam implements Serializable {
    private ConsignOrderInfoDTO consignOrderInfoDTO;
    /**
     * The setter keeps the caller's own list, so later changes to that list show up here.
     */
    private List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS;
    private ConsignOrderFeeDTO consignOrderFeeDTO;
    private String orderGuid;
    private String baseUserId;
    private String baseEntId;
    /**
     * This is a primitive int, so an unset value reads as 0, while the boxed fields below stay
     * null until set.
     */
    private int isCommon;
    private String remarks;
    //受托企业的运单号
    private String relationOrderNumber;

    /**
     * It only has meaning together with addOrdropType, which, per its comment, says whether this
     * number is an amount (1) or a percentage (2).
     */
    private Double addOrdrop;//增加折扣
    // 加价折扣类型（1金额 2百分比）
    private Integer addOrdropType;
    // 加价折扣原因
    private String addOrdropRemark;

    /**
     * ConsignOrderFeeDTO carries its own productName and productId, and nothing here keeps the two
     * copies equal.
     */
    private String productName;
    private String productId;

    public ConsignOrderInfoDTO getConsignOrderInfoDTO() {
        return consignOrderInfoDTO;
    }

    public void setConsignOrderInfoDTO(ConsignOrderInfoDTO consignOrderInfoDTO) {
        this.consignOrderInfoDTO = consignOrderInfoDTO;
    }

    public List<TaskOrdersGoodsDTO> getTaskOrdersGoodsDTOS() {
        return taskOrdersGoodsDTOS;
    }

    public void setTaskOrdersGoodsDTOS(List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS) {
        this.taskOrdersGoodsDTOS = taskOrdersGoodsDTOS;
    }

    public ConsignOrderFeeDTO getConsignOrderFeeDTO() {
        return consignOrderFeeDTO;
    }

    public void setConsignOrderFeeDTO(ConsignOrderFeeDTO consignOrderFeeDTO) {
        this.consignOrderFeeDTO = consignOrderFeeDTO;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getBaseEntId() {
        return baseEntId;
    }

    public void setBaseEntId(String baseEntId) {
        this.baseEntId = baseEntId;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRelationOrderNumber() {
        return relationOrderNumber;
    }

    public void setRelationOrderNumber(String relationOrderNumber) {
        this.relationOrderNumber = relationOrderNumber;
    }

    /**
     * This may return null, and assigning the result to a double unboxes it and throws
     * NullPointerException.
     */
    public Double getAddOrdrop() {
        return addOrdrop;
    }

    public void setAddOrdrop(Double addOrdrop) {
        this.addOrdrop = addOrdrop;
    }

    /**
     * It is null when unset, and comparing it with == to an int literal unboxes it and throws if
     * it is null.
     */
    public Integer getAddOrdropType() {
        return addOrdropType;
    }

    public void setAddOrdropType(Integer addOrdropType) {
        this.addOrdropType = addOrdropType;
    }

    public String getAddOrdropRemark() {
        return addOrdropRemark;
    }

    public void setAddOrdropRemark(String addOrdropRemark) {
        this.addOrdropRemark = addOrdropRemark;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
