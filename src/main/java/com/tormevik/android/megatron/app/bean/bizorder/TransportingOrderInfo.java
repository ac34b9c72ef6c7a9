/*
 * Carries one in-transit transport order: route endpoints with city codes, sender, receiver,
 * entrusting and carrier party details, money fields, a status code, two button sets and the goods
 * list. It is a plain bean of private fields with paired getters and setters that store and return
 * values as given, with no checks and no copies. Unlike TransportOrderInfo and VoiceCarrierParam
 * it does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException. No value is derived from another; each field holds only what its
 * setter last received.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

/**
 * 运输中的运输单信息
 *
 */
public class TransportingOrderInfo {
	/**
	 * Two separate identifiers, each with its own getter and setter; setting one never fills the
	 * other.
	 */
	private String orderGuid;               // 运输任务GUID
	private String consignOrderGuid;        // 运输单GUID

	/**
	 * An int here, whereas TransportOrderInfo keeps bizType as a String. It reads 0 until set,
	 * which matches neither listed code.
	 */
	private int bizType;                    // 业务类型  1：有车承运、2：无车承运
	/**
	 * A primitive boolean, false until set. It is exposed through isMySelf, so JavaBeans-style
	 * tools see the property name mySelf.
	 */
	private boolean mySelf;                 // 是否是自己承运

	private String consignNumber;           // 托运单号
	private String carrierTime;            // 处理跟踪车辆时候用 备注
	/**
	 * Each endpoint has three parts kept independently: a city name, a city code and an address.
	 * None is derived from another, so all three must be set together to stay consistent.
	 */
	private String originatCity;            // 起点省市
	/**
	 * A double, while totalAmount below is a String, so arithmetic across the two needs
	 * totalAmount parsed first; transitFee reads 0.0 until set.
	 */
	private double transitFee;              // 运费
	private String originatCityCode;        // 起点省市CODE
	private String originatAddress;         // 起点地址
	/**
	 * expectCarType, expectCarLength and expectDepartTime are Strings stored as received, with no
	 * parsing into numbers or times.
	 */
	private String expectCarType;           // 接口 返回值
	private String destinationCity;         // 终点省市
	private String destinationCityCode;     // 终点省市CODE
	private String destinationAddress;      // 终点地址
	private String expectCarLength;         // 接口 返回值
	private String expectDepartTime;        // 接口 返回值

	/**
	 * The sender and receiver groups mirror each other: company name, person name and mobile, each
	 * a free String with no format check.
	 */
	private String sendEntName;             // 发货企业
	private String sendEntPersonName;       // 发货人姓名
	private String sendEntPersonMobile;     // 发货人电话

	private String recieveEntName;          // 收货企业
	private String recieveEntPersonName;    // 收货人姓名
	private String recieveEntPersonMobile;  // 收货人电话

	/**
	 * Single Strings, independent of the per-item entries in goodsListVo; setting the list does
	 * not change them.
	 */
	private String goodsName;               // 返回的是 项目名称无法拆分为商品名称
	private String goodsSpec;               // 返回的是 货物信息 无法拆分为 货物规格

	private String totalAmount;             // 总金额
	private String payType;                 // 支付方式(会员付款、线下付款、对公转账)


	/**
	 * Stored as a bare int, 0 until set; the class does not map numbers onto the states listed.
	 */
	private int consignStatus;              // 托运状态 (全部、营运部待审核、待确认、待承运、已确认承运、待提货、已提货、运输中、已到达目的地、已交付、已签单、已终止、已退单、作废订单)

	private String remark;                  // 备注
	private String carrierPersonName;       // 车主名字
	private String carrierPersonMobile;     // 车主电话
	private String relationOrderId;         //订单Id


	private String entrustEntName;          // 委托企业名称
	private String entrustEntContact;       // 委托企业联系人
	private String entrustEntCall;          // 委托企业电话

	private String transTime;               // 运输时间

	/**
	 * Names and ids are kept apart, so setting an id never updates the matching name or the
	 * reverse.
	 */
	private String carrierEntName;          // 承运企业名称
	private String carrierEntId;            // 承运企业id
	private String entrustEntId;            // 委托企业id

	/**
	 * 按钮集合
	 */
	private BizOrderButtonVO appButtonVo;
	/**
	 * A second button set kept beside appButtonVo. Both are held by reference, and either stays
	 * null if never set.
	 */
	private ScrappyAppButtonVo scrappyAppButtonVo;

	/**
	 * Same element type as TransportOrderInfo.goodsListVo, so a list can be handed from one bean
	 * to the other, but this class has no getGoodsDetails.
	 */
	private List<OrderGoodInfo> goodsListVo; // 订单商品信息列表

	public String getConsignNumber() {
		return this.consignNumber;
	}
	public void setConsignNumber(String consignNumber) {
		this.consignNumber = consignNumber;
	}
	public String getCarrierTime() {
		return this.carrierTime;
	}
	public void setCarrierTime(String carrierTime) {
		this.carrierTime = carrierTime;
	}
	public String getOriginatCity() {
		return this.originatCity;
	}
	public void setOriginatCity(String originatCity) {
		this.originatCity = originatCity;
	}
	public String getDestinationCity() {
		return this.destinationCity;
	}
	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}
	public String getSendEntName() {
		return this.sendEntName;
	}
	public void setSendEntName(String sendEntName) {
		this.sendEntName = sendEntName;
	}
	public String getSendEntPersonName() {
		return this.sendEntPersonName;
	}
	public void setSendEntPersonName(String sendEntPersonName) {
		this.sendEntPersonName = sendEntPersonName;
	}
	public String getSendEntPersonMobile() {
		return this.sendEntPersonMobile;
	}
	public void setSendEntPersonMobile(String sendEntPersonMobile) {
		this.sendEntPersonMobile = sendEntPersonMobile;
	}
	public String getRecieveEntName() {
		return this.recieveEntName;
	}
	public void setRecieveEntName(String recieveEntName) {
		this.recieveEntName = recieveEntName;
	}
	public String getRecieveEntPersonName() {
		return this.recieveEntPersonName;
	}
	public void setRecieveEntPersonName(String recieveEntPersonName) {
		this.recieveEntPersonName = recieveEntPersonName;
	}
	public String getRecieveEntPersonMobile() {
		return this.recieveEntPersonMobile;
	}
	public void setRecieveEntPersonMobile(String recieveEntPersonMobile) {
		this.recieveEntPersonMobile = recieveEntPersonMobile;
	}
	public String getGoodsName() {
		return this.goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsSpec() {
		return this.goodsSpec;
	}
	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}
	public String getTotalAmount() {
		return this.totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getPayType() {
		return this.payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public int getConsignStatus() {
		return this.consignStatus;
	}
	public void setConsignStatus(int consignStatus) {
		this.consignStatus = consignStatus;
	}
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getConsignOrderGuid() {
		return this.consignOrderGuid;
	}
	public void setConsignOrderGuid(String consignOrderGuid) {
		this.consignOrderGuid = consignOrderGuid;
	}
	/**
	 * Returns the primitive, so an unset fee comes back as 0.0 rather than null.
	 */
	public double getTransitFee() {
		return this.transitFee;
	}
	public void setTransitFee(double transitFee) {
		this.transitFee = transitFee;
	}
	public String getOriginatCityCode() {
		return originatCityCode;
	}
	public void setOriginatCityCode(String originatCityCode) {
		this.originatCityCode = originatCityCode;
	}
	public String getDestinationCityCode() {
		return destinationCityCode;
	}
	public void setDestinationCityCode(String destinationCityCode) {
		this.destinationCityCode = destinationCityCode;
	}
	public String getOriginatAddress() {
		return originatAddress;
	}
	public void setOriginatAddress(String originatAddress) {
		this.originatAddress = originatAddress;
	}
	public String getDestinationAddress() {
		return destinationAddress;
	}
	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}
	public String getExpectCarType() {
		return expectCarType;
	}
	public void setExpectCarType(String expectCarType) {
		this.expectCarType = expectCarType;
	}
	public String getExpectCarLength() {
		return expectCarLength;
	}
	public void setExpectCarLength(String expectCarLength) {
		this.expectCarLength = expectCarLength;
	}
	public String getExpectDepartTime() {
		return expectDepartTime;
	}
	public void setExpectDepartTime(String expectDepartTime) {
		this.expectDepartTime = expectDepartTime;
	}
	/**
	 * Returns 0 when never set.
	 */
	public int getBizType() {
		return bizType;
	}
	public void setBizType(int bizType) {
		this.bizType = bizType;
	}
	public String getCarrierEntName() {
		return carrierEntName;
	}
	public void setCarrierEntName(String carrierEntName) {
		this.carrierEntName = carrierEntName;
	}
	public BizOrderButtonVO getAppButtonVo() {
		return appButtonVo;
	}
	public void setAppButtonVo(BizOrderButtonVO appButtonVo) {
		this.appButtonVo = appButtonVo;
	}
	public String getCarrierPersonMobile() {
		return carrierPersonMobile;
	}
	public void setCarrierPersonMobile(String carrierPersonMobile) {
		this.carrierPersonMobile = carrierPersonMobile;
	}
	public String getCarrierPersonName() {
		return carrierPersonName;
	}
	public void setCarrierPersonName(String carrierPersonName) {
		this.carrierPersonName = carrierPersonName;
	}
	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public String getRelationOrderId() {
		return relationOrderId;
	}
	public void setRelationOrderId(String relationOrderId) {
		this.relationOrderId = relationOrderId;
	}
	public boolean isMySelf() {
		return mySelf;
	}
	public void setMySelf(boolean mySelf) {
		this.mySelf = mySelf;
	}

	public String getEntrustEntId() {
		return entrustEntId;
	}

	public void setEntrustEntId(String entrustEntId) {
		this.entrustEntId = entrustEntId;
	}

	public String getEntrustEntName() {
		return entrustEntName;
	}

	public void setEntrustEntName(String entrustEntName) {
		this.entrustEntName = entrustEntName;
	}

	public String getEntrustEntContact() {
		return entrustEntContact;
	}

	public void setEntrustEntContact(String entrustEntContact) {
		this.entrustEntContact = entrustEntContact;
	}

	public String getEntrustEntCall() {
		return entrustEntCall;
	}

	public void setEntrustEntCall(String entrustEntCall) {
		this.entrustEntCall = entrustEntCall;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<OrderGoodInfo> getGoodsListVo() {
		return goodsListVo;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through this bean.
	 */
	public void setGoodsListVo(List<OrderGoodInfo> goodsListVo) {
		this.goodsListVo = goodsListVo;
	}

	public ScrappyAppButtonVo getScrappyAppButtonVo() {
		return scrappyAppButtonVo;
	}

	public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
		this.scrappyAppButtonVo = scrappyAppButtonVo;
	}

	public String getCarrierEntId() {
		return carrierEntId;
	}

	public void setCarrierEntId(String carrierEntId) {
		this.carrierEntId = carrierEntId;
	}
}
