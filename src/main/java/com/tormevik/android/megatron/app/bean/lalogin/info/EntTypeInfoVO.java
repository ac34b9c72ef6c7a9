/*
 * Serializable holder for one enterprise type entry. It holds identifiers, a display name, a
 * remark, an icon URL, a sort value, an open flag and three booleans that tell whether related
 * data exists. It has no logic; each accessor reads or writes one field.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**
 * 企业类型--企业基础信息
 * 
 *
 */
public class EntTypeInfoVO implements Serializable {

	/**
	 * Separate from entTypeCode; no method here keeps the two in step.
	 */
	private String guid;
	private String entTypeCode;
	private String name;
	private String remark;
	private String iconUrl;
	/**
	 * An int kept as given; nothing here sorts by it, so any ordering is done by the caller.
	 */
	private int seque;
	/**
	 * An int rather than a boolean, so its getter is getIsOpen, and any value can be stored, not
	 * just 0 or 1.
	 */
	private int isOpen;
	//是否有岗位数据  true:是   false:否
	private boolean hasPosition;
	//是否有行业数据  true:是   false:否
	private boolean hasTradeDict;
	//行业数据是否有默认值  true:是   false:否
	private boolean hasDefault;
	
	public String getGuid() {
		return guid;
	}
	public String getEntTypeCode() {
		return entTypeCode;
	}
	public String getName() {
		return name;
	}
	public String getRemark() {
		return remark;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * These getters put the is prefix before Has, so the bean-style property names become
	 * hasPosition, hasTradeDict and hasDefault.
	 */
	public boolean isHasPosition() {
		return hasPosition;
	}
	public boolean isHasTradeDict() {
		return hasTradeDict;
	}
	public boolean isHasDefault() {
		return hasDefault;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setEntTypeCode(String entTypeCode) {
		this.entTypeCode = entTypeCode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setHasPosition(boolean hasPosition) {
		this.hasPosition = hasPosition;
	}
	public void setHasTradeDict(boolean hasTradeDict) {
		this.hasTradeDict = hasTradeDict;
	}
	public void setHasDefault(boolean hasDefault) {
		this.hasDefault = hasDefault;
	}
	public int getSeque() {
		return seque;
	}
	public void setSeque(int seque) {
		this.seque = seque;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	
	
}
