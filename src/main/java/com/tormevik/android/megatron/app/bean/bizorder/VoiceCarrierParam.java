/*
 * Bundles the request fields for placing an order by voice: nested order-info and fee DTOs, the
 * goods and passing-point lists, order, user and enterprise ids, remarks, product fields and a
 * price adjustment. All values go in and out through plain getters and setters with no checks. The
 * class is Serializable, so non-null nested objects and list elements must be serializable as
 * well.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 语音下单的参数
 */
public class VoiceCarrierParam implements Serializable {

    /**
     * Nested request parts held by reference; they stay null until set.
     */
    private ConsignOrderInfoDTO consignOrderInfoDTO;
    private List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS;
    private ConsignOrderFeeDTO consignOrderFeeDTO;
    // 订单id
    private String orderGuid;
    // 人id
    private String baseUserId;
    // 企业id
    private String baseEntId;
    // 备注
    private String remarks;
    // 加价/降价 元
    private Double addOrdrop;
    // 调价类型，-1降价，1，加价
    private Integer addOrdropType;
    // 调价明细
    private String addOrdropRemark;
    /**
     * productName and productId are set independently; neither is looked up from the other.
     */
    private String productName;
    private String productId;

    /**
     * Uses OrderPoint like TransportOrderInfo.passingPointVo, so a stored list of passing points
     * can be passed straight in.
     */
    private List<OrderPoint> passingPointDTOs;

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * A boxed Double that is null until set. Unboxing a null result into a double throws
     * NullPointerException, so check it before arithmetic.
     */
    public Double getAddOrdrop() {
        return addOrdrop;
    }

    public void setAddOrdrop(Double addOrdrop) {
        this.addOrdrop = addOrdrop;
    }

    /**
     * A boxed Integer that is null until set, a state distinct from both listed type values.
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

    public List<OrderPoint> getPassingPointDTOs() {
        return passingPointDTOs;
    }

    public void setPassingPointDTOs(List<OrderPoint> passingPointDTOs) {
        this.passingPointDTOs = passingPointDTOs;
    }
}
