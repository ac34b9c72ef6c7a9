/*
 * Carries the data for creating an order as one serializable object: ids, order type and source,
 * payment method, receipt and bill flags, client type, a nested AddOrderInfoDTO, goods lines, top
 * contacts, passing points and the collect-payment amount. Each getter returns the stored field
 * and each setter replaces it. No related fields are checked against each other.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

public class AddOrderDTO implements Serializable {

    //    订单guid
    private String orderGuid;
    /**
     * 订单类型
     * -1 一票多车订单重复 0 隐藏的 1 一票多车1级订单 2 一票多车1级子订单 3、普通订单
     */
    private int orderType;
    /**
     * 订单来源
     * 1.主动下单 2.我的客户 3.自动接单 4.拉单 5.平台专线
     */
    private int orderSource;
    /**
     * 支付方式
     */
    private String payMethod;
    /**
     * 是否需要回单
     * 0：不需要
     * 1：需要
     */
    private int isReceipt;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 是否需要票据
     */
    private int isNeedBill;
    //托运企业ID
    private String baseEntId;
    //创建人ID
    private String baseUserId;
    /**
     * 是否是普通订单
     */
    private boolean isCommonOrder;
    /**
     * 托运企业类型
     * 1-货主端企业 2-承运端企业 3-货车端企业
     */
    private String clientType;
    //托运人信息
    private AddOrderInfoDTO orderInfoDTO;
    private List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOS;
    //顶部联系人信息
    private TopContactsDTO topContactsDto;
    //途经点信息
    private List<OrderPoint> passingPointDTOs;
    //代收款
    private double collectPayment;

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    /**
     * Primitive int, so a new instance reads 0 until set, and this class doesn't check it against
     * the documented codes.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Reads 0 until a caller sets it, which is outside the documented sources 1 to 5.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsNeedBill() {
        return isNeedBill;
    }

    public void setIsNeedBill(int isNeedBill) {
        this.isNeedBill = isNeedBill;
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

    /**
     * The accessors are named isCommonOrder and setCommonOrder, so bean introspection reports a
     * property called commonOrder even though the field is isCommonOrder.
     */
    public boolean isCommonOrder() {
        return isCommonOrder;
    }

    public void setCommonOrder(boolean isCommonOrder) {
        this.isCommonOrder = isCommonOrder;
    }

    /**
     * Client type codes are held as a String, so compare them with equals against "1", "2" or "3",
     * not as numbers.
     */
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public AddOrderInfoDTO getOrderInfoDTO() {
        return orderInfoDTO;
    }

    public void setOrderInfoDTO(AddOrderInfoDTO orderInfoDTO) {
        this.orderInfoDTO = orderInfoDTO;
    }

    public List<TaskOrdersGoodsDTO> getTaskOrdersGoodsDTOS() {
        return taskOrdersGoodsDTOS;
    }

    /**
     * Stores the passed list reference directly. The parameter name differs, but this is the same
     * list that getTaskOrdersGoodsDTOS returns.
     */
    public void setTaskOrdersGoodsDTOS(List<TaskOrdersGoodsDTO> goodsInfos) {
        this.taskOrdersGoodsDTOS = goodsInfos;
    }

    public TopContactsDTO getTopContactsDto() {
        return topContactsDto;
    }

    public void setTopContactsDto(TopContactsDTO topContactsDto) {
        this.topContactsDto = topContactsDto;
    }

    public List<OrderPoint> getPassingPointDTOs() {
        return passingPointDTOs;
    }

    public void setPassingPointDTOs(List<OrderPoint> passingPointDTOs) {
        this.passingPointDTOs = passingPointDTOs;
    }

    /**
     * Primitive double, so "no collect payment" and "never set" both read 0.0.
     */
    public double getCollectPayment() {
        return collectPayment;
    }

    public void setCollectPayment(double collectPayment) {
        this.collectPayment = collectPayment;
    }

}
