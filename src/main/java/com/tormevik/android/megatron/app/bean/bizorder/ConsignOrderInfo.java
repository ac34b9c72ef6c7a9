/*
 * Models one consignment order as a serializable bean that groups scalar fields (numbers, status
 * and type codes, carrier contact, link to a parent order) with nested objects for base info, fee
 * figures, goods, the sending vehicle, waypoints and button states. Nearly every method stores or
 * returns a field unchanged; getGoodsDetails is the one that computes, turning each OrderGoodInfo
 * in goodsListVo into a GoodsDetail. Status and type codes are plain ints that nothing checks.
 * Nested objects and lists are held by reference, and the whole graph serializes only if every
 * non-null nested object is itself serializable.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
*运单
*/
public class ConsignOrderInfo implements Serializable {

	/** 输入运单号 **/
	private String inputNumber;
	/** 运单id **/
	private String consignOrderGuid;
	/** 运单号**/
	private String consignNumber;
	/** 备注 **/
	private String remark;
	/** 系统单号**/
	private String goodsNumber;
	/** 1-派车中 2-运输中 3-已到达 4运输异常 5已完成 6已拒绝 **/
	private int consignStatus;
	/** 运单执行承运企业id**/
	private String carrierEntId;
	/** 运单执行承运企业名称 **/
	private String carrierEntName;
	/** 运单执行承运人名称**/
	private String carrierPersonName;
	/** 运单执行承运人电话 **/
	private String carrierPersonMobile;

	/**
	 * 所属流向
	 */
	private int flowType;
	/** 运单关联父订单id **/
	private String relationOrderId;
	/** 运单关联订单号**/
	private String relationOrderNumber;
	/** 是否到达 **/
	private int isArrive;
	/** 运单关联订单类型 0-默认 1-app普通运单 2-电子运单 3-app异常订单 4-配货运单 5-电子异常 6-配货异常**/
	private int relationOrderType;

	/** 定时器任务主键**/
	private String taskId;
	/** 托运运单编号**/
	private String shipNumber;
	/** 运单不正常原因**/
	private String unnormalReason;
	/** 是否正常签收**/
	private int isNormalSigned;

	/** 是否显示位置**/
	private boolean showPosition;
	/**
	 * Reads 0 until setBizType is called, and any int is accepted.
	 */
	private int bizType;

	/**运单基本信息**/
	private ConsignOrderBaseInfo consignOrderInfoVo;
	/**运单货物明细**/
	private List<OrderGoodInfo> goodsListVo;
	/**运单费用**/
	private ConsignOrderFeeInfo consignOrderFeeVo;
	/**运单委托方车辆信息**/
	private SendCarInfo sendCarVO;

	/** 途径点集合 **/
	private List<OrderPoint> passingPointVo;
	/** 运单按钮 **/
	private BizOrderButtonVO appButtonVo;

	/** 拼单订单号  **/
	private String assembleOrderId;

	/**
	 * Typed as BizGoodsOrderButtonVO, unlike appButtonVo's BizOrderButtonVO; the two are separate
	 * fields and either can be null while the other is set.
	 */
	private BizGoodsOrderButtonVO appButtonShipperVo;

	/**  指派类型 0、普通指派1、路由指派 **/
	private int dispatchType;

	/** 是否转单 0、否 1、是 **/
	private int isTransfer;
	
	/** 是否需要回单 0、否 1、是 **/
	private int isNeedBill;
	
	/** 是否签收后返回回单 0、否 1、是 **/
	private int isReceipt;
	/** 运单类型 0、普通运单1、电商运单**/
	private int shipType;
	/** 异常订单状态**/
	private ScrappyAppButtonVo scrappyAppButtonVo;
	/**签收照片**/
	private String signPhoto;
	/**
	 * Null until setCustomerCode is called.
	 */
	private String customerCode;

	/**产品名称**/
	private String productName;

	/**产品ID**/
	private String productId;

	/**
	 * inputNumber, consignNumber, goodsNumber and shipNumber are four separate fields; setting one
	 * never fills in the others.
	 */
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

	public String getConsignNumber() {
		return consignNumber;
	}

	public void setConsignNumber(String consignNumber) {
		this.consignNumber = consignNumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	/**
	 * Returns 0 on an order whose status was never set, a value that matches none of the codes 1
	 * to 6 listed for the field.
	 */
	public int getConsignStatus() {
		return consignStatus;
	}

	/**
	 * Accepts any int with no transition check, so moving from 5 back to 2 or storing 9 both
	 * succeed.
	 */
	public void setConsignStatus(int consignStatus) {
		this.consignStatus = consignStatus;
	}

	public String getCarrierEntId() {
		return carrierEntId;
	}

	public void setCarrierEntId(String carrierEntId) {
		this.carrierEntId = carrierEntId;
	}

	public String getCarrierEntName() {
		return carrierEntName;
	}

	public void setCarrierEntName(String carrierEntName) {
		this.carrierEntName = carrierEntName;
	}

	public String getCarrierPersonName() {
		return carrierPersonName;
	}

	public void setCarrierPersonName(String carrierPersonName) {
		this.carrierPersonName = carrierPersonName;
	}

	public String getCarrierPersonMobile() {
		return carrierPersonMobile;
	}

	public void setCarrierPersonMobile(String carrierPersonMobile) {
		this.carrierPersonMobile = carrierPersonMobile;
	}

	public String getRelationOrderId() {
		return relationOrderId;
	}

	public void setRelationOrderId(String relationOrderId) {
		this.relationOrderId = relationOrderId;
	}

	public String getRelationOrderNumber() {
		return relationOrderNumber;
	}

	public void setRelationOrderNumber(String relationOrderNumber) {
		this.relationOrderNumber = relationOrderNumber;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Returns 0 when never set, which is also the code the field comment gives for the default
	 * type, so the two cases can't be told apart.
	 */
	public int getRelationOrderType() {
		return relationOrderType;
	}

	public void setRelationOrderType(int relationOrderType) {
		this.relationOrderType = relationOrderType;
	}

	public String getShipNumber() {
		return shipNumber;
	}

	public void setShipNumber(String shipNumber) {
		this.shipNumber = shipNumber;
	}

	public int getIsArrive() {
		return isArrive;
	}

	public void setIsArrive(int isArrive) {
		this.isArrive = isArrive;
	}

	public String getUnnormalReason() {
		return unnormalReason;
	}

	public void setUnnormalReason(String unnormalReason) {
		this.unnormalReason = unnormalReason;
	}

	public int getIsNormalSigned() {
		return isNormalSigned;
	}

	public void setIsNormalSigned(int isNormalSigned) {
		this.isNormalSigned = isNormalSigned;
	}

	/**
	 * False until setShowPosition(true) is called.
	 */
	public boolean isShowPosition() {
		return showPosition;
	}

	public void setShowPosition(boolean showPosition) {
		this.showPosition = showPosition;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	/**
	 * Returns the stored object itself, or null before setConsignOrderInfoVo; changes made through
	 * it change this order.
	 */
	public ConsignOrderBaseInfo getConsignOrderInfoVo() {
		return consignOrderInfoVo;
	}

	public void setConsignOrderInfoVo(ConsignOrderBaseInfo consignOrderInfoVo) {
		this.consignOrderInfoVo = consignOrderInfoVo;
	}

	/**
	 * Returns the live list, not a copy; adding or removing goods through it changes this order
	 * and what getGoodsDetails returns next.
	 */
	public List<OrderGoodInfo> getGoodsListVo() {
		return goodsListVo;
	}

	public void setGoodsListVo(List<OrderGoodInfo> goodsListVo) {
		this.goodsListVo = goodsListVo;
	}

	/**
	 * Null until set, so fee reads through this getter need a null check.
	 */
	public ConsignOrderFeeInfo getConsignOrderFeeVo() {
		return consignOrderFeeVo;
	}

	public void setConsignOrderFeeVo(ConsignOrderFeeInfo consignOrderFeeVo) {
		this.consignOrderFeeVo = consignOrderFeeVo;
	}

	public SendCarInfo getSendCarVO() {
		return sendCarVO;
	}

	public void setSendCarVO(SendCarInfo sendCarVO) {
		this.sendCarVO = sendCarVO;
	}

	/**
	 * Returns the stored waypoint list itself, or null before it is set.
	 */
	public List<OrderPoint> getPassingPointVo() {
		return passingPointVo;
	}

	public void setPassingPointVo(List<OrderPoint> passingPointVo) {
		this.passingPointVo = passingPointVo;
	}

	public BizOrderButtonVO getAppButtonVo() {
		return appButtonVo;
	}

	public void setAppButtonVo(BizOrderButtonVO appButtonVo) {
		this.appButtonVo = appButtonVo;
	}

	public String getAssembleOrderId() {
		return assembleOrderId;
	}

	public void setAssembleOrderId(String assembleOrderId) {
		this.assembleOrderId = assembleOrderId;
	}

	public BizGoodsOrderButtonVO getAppButtonShipperVo() {
		return appButtonShipperVo;
	}

	public void setAppButtonShipperVo(BizGoodsOrderButtonVO appButtonShipperVo) {
		this.appButtonShipperVo = appButtonShipperVo;
	}

	/**
	 * Reads 0 when never set, the same value the field comment gives for ordinary dispatch.
	 */
	public int getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(int dispatchType) {
		this.dispatchType = dispatchType;
	}

	public int getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(int isTransfer) {
		this.isTransfer = isTransfer;
	}

	/**
	 * Separate from ConsignOrderFeeInfo's isNeedBill: nothing copies or compares the two, so they
	 * can disagree. The same holds for isReceipt.
	 */
	public int getIsNeedBill() {
		return isNeedBill;
	}

	public void setIsNeedBill(int isNeedBill) {
		this.isNeedBill = isNeedBill;
	}

	public int getIsReceipt() {
		return isReceipt;
	}

	public void setIsReceipt(int isReceipt) {
		this.isReceipt = isReceipt;
	}

	/**
	 * An unset order reads 0, the code the field comment gives for an ordinary waybill.
	 */
	public int getShipType() {
		return shipType;
	}

	public void setShipType(int shipType) {
		this.shipType = shipType;
	}

	public ScrappyAppButtonVo getScrappyAppButtonVo() {
		return scrappyAppButtonVo;
	}

	public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
		this.scrappyAppButtonVo = scrappyAppButtonVo;
	}

	public String getSignPhoto() {
		return signPhoto;
	}

	public void setSignPhoto(String signPhoto) {
		this.signPhoto = signPhoto;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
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

	/**
	 * Builds a GoodsDetail list from goodsListVo, one entry per good in the same order, copying
	 * name, num, weight, volume, spec, material, remarks, deliveryRemarks and goodsphotos from
	 * each. With two goods the result has two details; with an empty list it is empty. goodsListVo
	 * must be set first: iterating a null list throws NullPointerException, and a null element
	 * throws at orderGood.getName().
	 */
	public List<GoodsDetail> getGoodsDetails(){
		// A fresh list on every call, so adding to or removing from the result leaves goodsListVo
		// untouched.
		List<GoodsDetail> goodsDetailList = new ArrayList<>();
		for(OrderGoodInfo orderGood:goodsListVo){
			GoodsDetail goodsDetail = new GoodsDetail() ;
			goodsDetail.setName(orderGood.getName());
			goodsDetail.setNum(orderGood.getNum());
			goodsDetail.setWeight(orderGood.getWeight());
			goodsDetail.setVolume(orderGood.getVolume());
			goodsDetail.setSpec(orderGood.getSpec());
			goodsDetail.setMaterial(orderGood.getMaterial());
			goodsDetail.setRemarks(orderGood.getRemarks());
			goodsDetail.setDeliveryRemarks(orderGood.getDeliveryRemarks());
			goodsDetail.setGoodsphotos(orderGood.getGoodsphotos());
			goodsDetailList.add(goodsDetail);
		}
		return goodsDetailList;
	}
}
