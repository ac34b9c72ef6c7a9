/*
 * Carries the data for adding or editing a freight rate. It holds owner ids, business and price
 * type codes, and three lists: standard customers, contract lines and discount customers. It also
 * holds the ids of lines to delete and an update kind. It is a plain Serializable bean; each field
 * has a matching getter and setter, and nothing is checked or derived.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;
import java.util.List;

public class AddRateVO implements Serializable {

	private String baseEntId;// 基础企业id
	private String baseUserId;// 基础用户id
	/**
	 * Kept as a bare int. RateBusinessType codes whole vehicle and less-than-load as 1 and 2,
	 * while BizRateType codes them as 0 and 1, so the same enum must be used to write and to read
	 * this value.
	 */
	private int businessType;// 业务类型
	/**
	 * As a primitive it defaults to 0, which RatePriceType decodes as NORMAL_RATE, so an unset
	 * value reads as a standard rate.
	 */
	private int priceType; // 运价类型 ,0: 标准，1：合同
	private String productName;// 货物名称
	private String remark;// 备注
	private int customerType;// 定制标准的客户类型
	private List<TrialCustomerVO> trialCustomerList;// 标准客户列表
	/**
	 * Each RateInfoVO here carries its own lineId and isUpd marker along with its prices and
	 * route.
	 */
	private List<RateInfoVO> addressList;// 合同地址列表
	/**
	 * These codes line up with RateDiscountCustomerType, where the default 0 decodes to UNKNOWN.
	 */
	private int discountType;// 特惠运价类型: 0:未知；1：全部范围； 2： 指定客户
	private String guid;
	private List<DiscountCustomerVO> discountList;// 特惠运价客户列表
	/**
	 * Boxed so it can be null when no change kind is given. Its codes 1–3 match AddOrDropType, but
	 * getEnumForId takes an int, so unboxing a null here throws NullPointerException unless it is
	 * checked first.
	 */
	private Integer updType;// 修改状态 (1增加,2减少,3清除)

	/**
	 * A single String, not a list, so any set of removed line ids travels as that one value.
	 */
	private String delLines; // 删除的运价线路Id

	public String getDelLines() {
		return delLines;
	}

	public void setDelLines(String delLines) {
		this.delLines = delLines;
	}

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

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public List<TrialCustomerVO> getTrialCustomerList() {
		return trialCustomerList;
	}

	public void setTrialCustomerList(List<TrialCustomerVO> trialCustomerList) {
		this.trialCustomerList = trialCustomerList;
	}

	public List<RateInfoVO> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<RateInfoVO> addressList) {
		this.addressList = addressList;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public List<DiscountCustomerVO> getDiscountList() {
		return discountList;
	}

	public void setDiscountList(List<DiscountCustomerVO> discountList) {
		this.discountList = discountList;
	}

	public Integer getUpdType() {
		return updType;
	}

	public void setUpdType(Integer updType) {
		this.updType = updType;
	}

}
