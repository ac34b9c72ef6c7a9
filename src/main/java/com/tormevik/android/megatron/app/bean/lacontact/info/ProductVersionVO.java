/*
 * Serializable holder for one product version shown on the upgrade screen: id, name, logo, price,
 * price suffix, discount and the isOpen switch. Accessors store and return values unchanged.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 *升级界面
 */
public class ProductVersionVO implements Serializable{

	private int discount;
	private String logo;
	/**
	 * Boxed Double, so the price may be null and unboxing it into a double would then throw;
	 * discount and isOpen are primitives that default to 0.
	 */
	private Double versionPrice;
	private String versionId;
	private String versionName;
	private String versionProceSuffix;
	/**
	 * 是否增加“敬请期待”
	 * isOpen=0，则显示“敬请期待”按钮
	 * isOpen=1，显示版本详情
	 */
	private int isOpen;
	public int getDiscount() {
		return discount;
	}
	public String getLogo() {
		return logo;
	}
	public Double getVersionPrice() {
		return versionPrice;
	}
	public String getVersionId() {
		return versionId;
	}
	public String getVersionName() {
		return versionName;
	}
	public String getVersionProceSuffix() {
		return versionProceSuffix;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setVersionPrice(Double versionPrice) {
		this.versionPrice = versionPrice;
	}
	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setVersionProceSuffix(String versionProceSuffix) {
		this.versionProceSuffix = versionProceSuffix;
	}
	/**
	 * An object whose isOpen was never set reads 0, the coming-soon case.
	 */
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
}
