/*
 * Collects the parameters for submitting a consign order into one serializable object: enterprise
 * and user ids, goods lines, shipper info, fee info, passing points, business type, and optional
 * product, split and price-difference settings. Setters store values and getters return them
 * unchanged; the class computes nothing. It declares no serialVersionUID, so Java derives one from
 * the class shape, and adding or removing fields changes it.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 提交委托单参数
 *
 */
public class AddConsignOrderParamDTO implements Serializable {

    //托运企业ID
    private String baseEntId;
    //创建人ID
    private String baseUserId;
    private String goodsNumber;
    //备注
    private String remarks;
    /**
     * Goods lines for the order. The setter stores the caller's list reference, so later changes
     * to that list show through the getter.
     */
    private List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS;
    //托运人信息
    private ConsignOrderInfoDTO consignOrderInfoDTO;
    //费用信息
    private ConsignOrderFeeDTO consignOrderFeeDTO;
    /**
     * Passing points. Like the goods list, the list is held by reference and is null until set.
     */
    private List<OrderPoint> passingPointDTOs;
    //订单类型 1-城际 2-同城
    private int bizType;
    /**
     * 录单编号
     */
    private String inputNumber;
    /**
     * 这个字段只有转单的时候才有用
     * 用于查询订单是否可以下单及之前的业务是否在进行中
     * 传入查询订单GUID及业务类型BizType
     */
    private String consignOrderGuid;
    /**
     * 客户编码
     */
    private String customerCode;

    /**
     * 补差额
     */
    private Double addOrdrop;

    /**
     * 补差方式
     * 1=代收款，2=运费
     */
    private Integer addOrdropType;
    /**
     * 补差备注
     */
    private String addOrdropRemark;

    /**
     * 产品名称
     */
    private String productName;
    /**
     * 是否启用产品(印刷物流)
     * 1代表启用 0代表不启用
     */
    private Integer isUseProduct;
    /**
     * 启用产品(印刷物流)时，传产品ID
     */
    private String productId;

    /**
     * 拆单方式
     * 0：无需拆单
     * 1：需要拆单
     * 2：拆单-待定方式
     */
    private Integer splitWay;

    public String getBaseEntId() {
        return baseEntId;
    }

    public void setBaseEntId(String baseEntId) {
        this.baseEntId = baseEntId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<TaskOrdersGoodsDTO> getTaskOrdersGoodsDTOS() {
        return taskOrdersGoodsDTOS;
    }

    public void setTaskOrdersGoodsDTOS(List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS) {
        this.taskOrdersGoodsDTOS = taskOrdersGoodsDTOS;
    }

    public ConsignOrderInfoDTO getConsignOrderInfoDTO() {
        return consignOrderInfoDTO;
    }

    public void setConsignOrderInfoDTO(ConsignOrderInfoDTO consignOrderInfoDTO) {
        this.consignOrderInfoDTO = consignOrderInfoDTO;
    }

    public ConsignOrderFeeDTO getConsignOrderFeeDTO() {
        return consignOrderFeeDTO;
    }

    public void setConsignOrderFeeDTO(ConsignOrderFeeDTO consignOrderFeeDTO) {
        this.consignOrderFeeDTO = consignOrderFeeDTO;
    }

    public List<OrderPoint> getPassingPointDTOs() {
        return passingPointDTOs;
    }

    public void setPassingPointDTOs(List<OrderPoint> passingPointDTOs) {
        this.passingPointDTOs = passingPointDTOs;
    }

    /**
     * Primitive int, so an unset value reads 0, which is neither of the documented types 1 and 2.
     */
    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    public String getConsignOrderGuid() {
        return consignOrderGuid;
    }

    public void setConsignOrderGuid(String consignOrderGuid) {
        this.consignOrderGuid = consignOrderGuid;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Boxed Double, so null means no amount was set, which is different from 0.0.
     */
    public Double getAddOrdrop() {
        return addOrdrop;
    }

    public void setAddOrdrop(Double addOrdrop) {
        this.addOrdrop = addOrdrop;
    }

    /**
     * Boxed so that null can mean unset; the documented values are 1 and 2.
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

    /**
     * Null, 0 and 1 are three distinct states here. Unboxing a null value into an int throws
     * NullPointerException.
     */
    public Integer getIsUseProduct() {
        return isUseProduct;
    }

    public void setIsUseProduct(Integer isUseProduct) {
        this.isUseProduct = isUseProduct;
    }

    /**
     * The field doc ties this to isUseProduct being 1, but nothing in this class enforces that
     * pairing.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns null when unset, in addition to the documented values 0, 1 and 2.
     */
    public Integer getSplitWay() {
        return splitWay;
    }

    public void setSplitWay(Integer splitWay) {
        this.splitWay = splitWay;
    }
}
