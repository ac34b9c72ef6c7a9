/*
 * Stores order form settings as an ORMLite table row tagged with baseUserId and entId: boolean
 * flags control order form fields, and String columns keep goods, image, fee and remark data for
 * full-vehicle and break-bulk orders as text. ORMLite maps each @DatabaseField field to a column
 * named after the field and builds instances through the implicit no-argument constructor.
 * Accessors only store or return values, so any structure inside the String columns is written and
 * parsed by callers.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 可选字段表，用于标识订单中某个字段是否禁止修改
 * 
 * 
 */
public class OrderOptional implements Serializable {

	/**
	 * ORMLite generates this id when a row is created; the class declares no accessor for it, so
	 * code here never reads or sets it, and a new object holds 0 until ORMLite fills it.
	 */
	@DatabaseField(generatedId=true)
	private int id;

	/** 货主ID */
	@DatabaseField
	private String baseUserId;

	/** 公司企业 */
	@DatabaseField
	private String entId;

	/** 是否显示 发车时间，用车时间 */
	@DatabaseField
	private boolean hasUseTime;

	/** 是否显示 回单 */
	@DatabaseField
	private boolean hasReceipt;

	/** 是否显示 票据 */
	@DatabaseField
	private boolean hasNeedBill;

	/** 是否显示 备注 */
	@DatabaseField
	private boolean hasRemarks;

	/** 是否显示 添加卸货点 */
	@DatabaseField
	private boolean hasAddPoint;

	/** 是否显示 拼线运输 */
	@DatabaseField
	private boolean hasBreakBulkShippingMethod;


	/** 是否显示 代收货款 */
	@DatabaseField
	private boolean hasBreakBulkCollection;


	/** 是否显示 垫付费 */
	@DatabaseField
	@Deprecated
	private boolean hasBreakBulkAdvanceFee;

	/** 是否显示 拼线回单 */
	@DatabaseField
	private boolean hasBreakBulkReceipt;


	/** 是否显示 拼线备注 */
	@DatabaseField
	private boolean hasBreakBulkRemarks;

	/** 整车货品列表*/
	@DatabaseField
	private String ordersGoodsList;

	/**
	 * 整车图片列表
	 * */
	@DatabaseField
	private String goodsImagesMap;

	/** 车型列表 */
	@DatabaseField
	private String carType;
	/** 车长列表 */
	@DatabaseField
	private String carLength;

	/**
	 * 是否需要回单
	 * */
	@DatabaseField
	private boolean needReceipt;

	/**
	 * 是否需要入票据
	 * */
	@DatabaseField
	private boolean needBill;

	/**
	 * 整车备注
	 * */
	@DatabaseField
	private String remark;

	/**
	 * 费用列表
	 * */
	@DatabaseField
	private String consignOrderFeeDTO;

	/** **********************************拼线部分开始************************************* **/
	/** 拼线货品列表 */
	@DatabaseField
	private String breakBulkOrdersGoodsList;

	/** 拼线货品列表中的货品图片列表 */
	@DatabaseField
	private String breakBulkGoodsImagesMap;

	/**
	 * Stored apart from needReceipt and hasBreakBulkReceipt; setting any one of these flags leaves
	 * the others unchanged.
	 */
	@DatabaseField
	private boolean breakBulkNeedReceipt;

	/** 拼线订单备注 */
	@DatabaseField
	private String BreakBulkRemark;

	/** 拼线订单费用 */
	@DatabaseField
	private String breakBulkConsignOrderFeeDTO;


	/** **********************************拼线部分结束************************************* **/

	/** 拼线运输方式  0 表示送货至城市 1 表示上门提货  */
	@DatabaseField
	private boolean shippingMethod;

	/**
	 * 结算方式
	 * 0：未设置 
	 * 1：现付
	 * 2：到付
	 * 3：回付
	 * 4：第三方付
	 * 5：月结
	 */
	@DatabaseField
	private int payType;

	/**
	 * 是否到站自提
	 * */
	@DatabaseField
	private boolean pickUpMode;

	/**
	 * 发车时间是否必填
	 */
	@DatabaseField
	private boolean hasCarDepartTime;

	public String getBaseUserId() {
		return baseUserId;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public boolean isHasUseTime() {
		return hasUseTime;
	}

	public void setHasUseTime(boolean hasUseTime) {
		this.hasUseTime = hasUseTime;
	}

	public boolean isHasReceipt() {
		return hasReceipt;
	}

	public void setHasReceipt(boolean hasReceipt) {
		this.hasReceipt = hasReceipt;
	}

	public boolean isHasNeedBill() {
		return hasNeedBill;
	}

	public void setHasNeedBill(boolean hasNeedBill) {
		this.hasNeedBill = hasNeedBill;
	}

	public boolean isHasRemarks() {
		return hasRemarks;
	}

	public void setHasRemarks(boolean hasRemarks) {
		this.hasRemarks = hasRemarks;
	}

	public boolean isHasAddPoint() {
		return hasAddPoint;
	}

	public void setHasAddPoint(boolean hasAddPoint) {
		this.hasAddPoint = hasAddPoint;
	}

	public boolean isHasBreakBulkShippingMethod() {
		return hasBreakBulkShippingMethod;
	}

	public void setHasBreakBulkShippingMethod(boolean hasBreakBulkShippingMethod) {
		this.hasBreakBulkShippingMethod = hasBreakBulkShippingMethod;
	}

	public boolean isHasBreakBulkCollection() {
		return hasBreakBulkCollection;
	}

	public void setHasBreakBulkCollection(boolean hasBreakBulkCollection) {
		this.hasBreakBulkCollection = hasBreakBulkCollection;
	}

	@Deprecated
	public boolean isHasBreakBulkAdvanceFee() {
		return hasBreakBulkAdvanceFee;
	}

	@Deprecated
	public void setHasBreakBulkAdvanceFee(boolean hasBreakBulkAdvanceFee) {
		this.hasBreakBulkAdvanceFee = hasBreakBulkAdvanceFee;
	}

	public boolean isHasBreakBulkReceipt() {
		return hasBreakBulkReceipt;
	}

	public void setHasBreakBulkReceipt(boolean hasBreakBulkReceipt) {
		this.hasBreakBulkReceipt = hasBreakBulkReceipt;
	}

	public boolean isHasBreakBulkRemarks() {
		return hasBreakBulkRemarks;
	}

	public void setHasBreakBulkRemarks(boolean hasBreakBulkRemarks) {
		this.hasBreakBulkRemarks = hasBreakBulkRemarks;
	}

	/**
	 * ordersGoodsList, goodsImagesMap, carType and carLength hold whole lists or maps as single
	 * text columns; this class neither builds nor parses that text, so reader and writer must
	 * agree on its format.
	 */
	public String getOrdersGoodsList() {
		return ordersGoodsList;
	}

	public void setOrdersGoodsList(String ordersGoodsList) {
		this.ordersGoodsList = ordersGoodsList;
	}

	public String getGoodsImagesMap() {
		return goodsImagesMap;
	}

	public void setGoodsImagesMap(String goodsImagesMap) {
		this.goodsImagesMap = goodsImagesMap;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public boolean isNeedReceipt() {
		return needReceipt;
	}

	public void setNeedReceipt(boolean needReceipt) {
		this.needReceipt = needReceipt;
	}

	public boolean isNeedBill() {
		return needBill;
	}

	public void setNeedBill(boolean needBill) {
		this.needBill = needBill;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Fee data is likewise one text column; consignOrderFeeDTO and breakBulkConsignOrderFeeDTO are
	 * separate, so full-vehicle and break-bulk fees are saved and read independently.
	 */
	public String getConsignOrderFeeDTO() {
		return consignOrderFeeDTO;
	}

	public void setConsignOrderFeeDTO(String consignOrderFeeDTO) {
		this.consignOrderFeeDTO = consignOrderFeeDTO;
	}

	public String getBreakBulkOrdersGoodsList() {
		return breakBulkOrdersGoodsList;
	}

	public void setBreakBulkOrdersGoodsList(String breakBulkOrdersGoodsList) {
		this.breakBulkOrdersGoodsList = breakBulkOrdersGoodsList;
	}

	public String getBreakBulkGoodsImagesMap() {
		return breakBulkGoodsImagesMap;
	}

	public void setBreakBulkGoodsImagesMap(String breakBulkGoodsImagesMap) {
		this.breakBulkGoodsImagesMap = breakBulkGoodsImagesMap;
	}

	public boolean isBreakBulkNeedReceipt() {
		return breakBulkNeedReceipt;
	}

	public void setBreakBulkNeedReceipt(boolean breakBulkNeedReceipt) {
		this.breakBulkNeedReceipt = breakBulkNeedReceipt;
	}

	/**
	 * Backed by the capitalised field BreakBulkRemark, so ORMLite's default column name is
	 * BreakBulkRemark, not breakBulkRemark; renaming the field would change the column it maps to.
	 */
	public String getBreakBulkRemark() {
		return BreakBulkRemark;
	}

	/**
	 * The parameter's lowercase name differs from the field's, so the plain assignment reaches the
	 * field without needing this.
	 */
	public void setBreakBulkRemark(String breakBulkRemark) {
		BreakBulkRemark = breakBulkRemark;
	}

	public String getBreakBulkConsignOrderFeeDTO() {
		return breakBulkConsignOrderFeeDTO;
	}

	public void setBreakBulkConsignOrderFeeDTO(String breakBulkConsignOrderFeeDTO) {
		this.breakBulkConsignOrderFeeDTO = breakBulkConsignOrderFeeDTO;
	}

	/**
	 * shippingMethod is a boolean, so only two states can be stored; the two codes documented on
	 * the field have to be converted to and from true and false by callers.
	 */
	public boolean isShippingMethod() {
		return shippingMethod;
	}

	public void setShippingMethod(boolean shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	/**
	 * An int that is never set stays 0, which the field's documentation lists as the not-set code,
	 * so a fresh object reads as having no payment type chosen.
	 */
	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public boolean isPickUpMode() {
		return pickUpMode;
	}

	public void setPickUpMode(boolean pickUpMode) {
		this.pickUpMode = pickUpMode;
	}

	/**
	 * Reads false on a fresh object, like every boolean flag here, until it is set or loaded from
	 * a row.
	 */
	public boolean isHasCarDepartTime() {
		return hasCarDepartTime;
	}

	public void setHasCarDepartTime(boolean hasCarDepartTime) {
		this.hasCarDepartTime = hasCarDepartTime;
	}
}
