/*
 * Holds one order as a Serializable bean: scalar fields for its identity, state, times, cost,
 * vehicle, driver, producer and voice note, plus references to a nested OrderBaseInfo, an
 * OrderLading, goods, fee and point lists, and three button objects. Every accessor only stores or
 * returns its field, with no checks or conversion, so readers see exactly what the last setter
 * wrote. No constructor or initializer is declared, so a new instance has null references, 0
 * numbers and a null addOrdrop until setters run. Serializing an instance also serializes the
 * nested objects, which succeeds only when their types are Serializable as well.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * The order of fields and accessors carries no meaning, and nothing links one field to another, so
 * keeping related fields consistent (for example goodsName against goodsList) is left to whoever
 * fills the object.
 */
public class OrderInfo implements Serializable{

	/**
	 * 类型（1：物流订单；2：物流轨迹；-1：未知错误）
	 */
	private int type;
	
	
	/**
	 * guid
	 */
	private String guid;
	/**
	 * 订单类型
	 */
	private int orderType;
	/**
	 * 订单状态
	 */
	private int orderState;
	/**
	 * 订单来源
	 */
	private int orderSource;
	/**
	 * 订单编号
	 */
	private String orderNumber;
	/**
	 * 付款方式
	 */
	private String payMethod;
	/**
	 * 是否需要回单
	 */
	private int isReceipt;
	/**
	 * 是否需要票据
	 */
	private int isNeedBill;
	/**
	 * 备注
	 */
	private String remarks;
	/**
	 * 订单创建人
	 */
	private String creater;
	/**
	 * 订单创建时间
	 */
	private String createTime;
	/**
	 * 订单更新时间
	 */
	private String updateTime;
	/**
	 * 上下架时间
	 */
	private String downTime;
	/**
	 * 费用
	 */
	private int cost;
	/**
	 * 订单基本信息
	 */
	private OrderBaseInfo orderInfo;
	/**
	 * 提货信息
	 */
	private OrderLading orderLading;
	/**
	 * 订单货品信息
	 */
	private List<OrderGoodInfo> goods;
	/**
	 * 费用信息列表
	 */
	private List<OrderFeeInfo> feeList;
	
	/**
	 * 按钮信息
	 */
	private BizOrderButtonVO appButton;
	
	/**
	 * 订单经过的点位信息
	 */
	private List<OrderPoint> pointList;

	/**
	 * 货主按钮
	 */
	private BizGoodsOrderButtonVO appShipperButton;

	/**
	 * 货主电话
	 */
	private String shipperCall;
	
	/**
	 * 车牌号
	 */
	private String plateNumber;
	
	/**
	 * 第一定位司机
	 */
	private String firstDriverName;
	
	/**
	 * 第一定位司机电话
	 */
	private String firstPersonMobile;
	
	/**
	 * 车辆id
	 */
	private String carId;
	
	/**
	 * 第一定位司机人员id
	 */
	private String firstDriverPersonId;
	
	/**
	 * 代收货款
	 */
	private double collectPayment;

	/**
	 * 非物流助手的订单，增删改查信息
	 */
	private ScrappyAppButtonVo scrappyAppButtonVo;

	/** 货物名称 */
	private String goodsName;

	/**
	 * 货物规格
	 */
	private String goodsSpec;

	/**
	 * 货品列表
	 */
	private List<GoodsDetail> goodsList;

	/**
	 * 是否有增加的运单订单增加卸货点 存在为1 不存在为0
	 */
	private Double addOrdrop;

	/**
	 * Plain int paired with addOrdrop and addOrdropRemark; it reads 0 until set, so an unset value
	 * can't be told apart from a stored 0.
	 */
	private int addOrdropType;

	/**
	 * Free text paired with addOrdrop; it stays null until setAddOrdropRemark is called.
	 */
	private String addOrdropRemark;

	/**
	 * 生产企业名称
	 */
	private String productName;
	/**
	 * 生产企业组织机构代码
	 */
	private String entId;
	/**
	 * 生产企业alogs号
	 */
	private String productId;

	/**
	 * 录音文件地址
	 */
	private String voiceUrl;

	/**
	 * 语音文字
	 */
	private String phoneticWriting;

	/**
	 * 语音长度
	 */
	private int voiceDuration;

	/**
	 * Returns whatever setType stored; a fresh object returns 0, which is none of the codes listed
	 * on the field, so callers testing for 1, 2 or -1 find no match.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderSource(int orderSource) {
		this.orderSource = orderSource;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setIsReceipt(int isReceipt) {
		this.isReceipt = isReceipt;
	}

	public void setIsNeedBill(int isNeedBill) {
		this.isNeedBill = isNeedBill;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	/**
	 * Cost is an int, so a fractional amount must be rounded or scaled by the caller before it is
	 * stored here; collectPayment, by contrast, is a double.
	 */
	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setOrderInfo(OrderBaseInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setOrderLading(OrderLading orderLading) {
		this.orderLading = orderLading;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through getGoods;
	 * passing null leaves the field null.
	 */
	public void setGoods(List<OrderGoodInfo> goods) {
		this.goods = goods;
	}

	public void setFeeList(List<OrderFeeInfo> feeList) {
		this.feeList = feeList;
	}

	public String getGuid() {
		return guid;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getOrderState() {
		return orderState;
	}

	public int getOrderSource() {
		return orderSource;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public int getIsReceipt() {
		return isReceipt;
	}

	public int getIsNeedBill() {
		return isNeedBill;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getDownTime() {
		return downTime;
	}

	public int getCost() {
		return cost;
	}

	/**
	 * Returns the nested OrderBaseInfo held in the field named orderInfo, not this OrderInfo
	 * object; it is null unless setOrderInfo was called.
	 */
	public OrderBaseInfo getOrderInfo() {
		return orderInfo;
	}

	public OrderLading getOrderLading() {
		return orderLading;
	}

	public List<OrderGoodInfo> getGoods() {
		return goods;
	}

	public List<OrderFeeInfo> getFeeList() {
		return feeList;
	}

	/**
	 * appButton, appShipperButton and scrappyAppButtonVo are three separate fields of different
	 * types; setting one leaves the other two unchanged, and any of them may be null.
	 */
	public BizOrderButtonVO getAppButton() {
		return appButton;
	}

	public void setAppButton(BizOrderButtonVO appButton) {
		this.appButton = appButton;
	}

	/**
	 * The list comes back in the order it was set; nothing here sorts it, so callers that need
	 * route order must use each OrderPoint's sort value.
	 */
	public List<OrderPoint> getPointList() {
		return pointList;
	}

	public void setPointList(List<OrderPoint> pointList) {
		this.pointList = pointList;
	}

	public BizGoodsOrderButtonVO getAppShipperButton() {
		return appShipperButton;
	}

	public void setAppShipperButton(BizGoodsOrderButtonVO appShipperButton) {
		this.appShipperButton = appShipperButton;
	}

	public String getShipperCall() {
		return shipperCall;
	}

	public void setShipperCall(String shipperCall) {
		this.shipperCall = shipperCall;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getFirstDriverName() {
		return firstDriverName;
	}

	public void setFirstDriverName(String firstDriverName) {
		this.firstDriverName = firstDriverName;
	}

	public String getFirstPersonMobile() {
		return firstPersonMobile;
	}

	public void setFirstPersonMobile(String firstPersonMobile) {
		this.firstPersonMobile = firstPersonMobile;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getFirstDriverPersonId() {
		return firstDriverPersonId;
	}

	public void setFirstDriverPersonId(String firstDriverPersonId) {
		this.firstDriverPersonId = firstDriverPersonId;
	}

	public double getCollectPayment() {
		return collectPayment;
	}

	public void setCollectPayment(double collectPayment) {
		this.collectPayment = collectPayment;
	}

	public ScrappyAppButtonVo getScrappyAppButtonVo() {
		return scrappyAppButtonVo;
	}

	public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
		this.scrappyAppButtonVo = scrappyAppButtonVo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	/**
	 * goodsList (GoodsDetail items) and goods (OrderGoodInfo items) are independent lists; neither
	 * setter touches the other, so an order may carry one, both or neither.
	 */
	public List<GoodsDetail> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsDetail> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * Returns the boxed value, which is null until set; assigning the result to a double or
	 * comparing it with a number unboxes it and throws NullPointerException when it is null.
	 */
	public Double getAddOrdrop() {
		return addOrdrop;
	}

	public void setAddOrdrop(Double addOrdrop) {
		this.addOrdrop = addOrdrop;
	}

	public int getAddOrdropType() {
		return addOrdropType;
	}

	public void setAddOrdropType(int addOrdropType) {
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

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getPhoneticWriting() {
		return phoneticWriting;
	}

	public void setPhoneticWriting(String phoneticWriting) {
		this.phoneticWriting = phoneticWriting;
	}

	public int getVoiceDuration() {
		return voiceDuration;
	}

	public void setVoiceDuration(int voiceDuration) {
		this.voiceDuration = voiceDuration;
	}
}
