/*
 * Serializable bean for one contact entry: its kind as an int, its value, and a flag for whether
 * it is the first row.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientLinkmanInfoVO implements Serializable{

	/**
	 * Can be turned into a ClientLinkmanInfoType with getEnumForId; for example 2 gives
	 * OFFICE_PHONE.
	 */
	private int linkmanType;//联系类型
	private String linkmanInfo;//联系方式
	private boolean isFirst;//是否是第一行

	public String getLinkmanInfo() {
		return linkmanInfo;
	}

	public int getLinkmanType() {
		return linkmanType;
	}

	/**
	 * The accessors are isFirst and setFirst, so JavaBeans-style tools see the property as
	 * "first".
	 */
	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean first) {
		isFirst = first;
	}

	public void setLinkmanInfo(String linkmanInfo) {
		this.linkmanInfo = linkmanInfo;
	}

	public void setLinkmanType(int linkmanType) {
		this.linkmanType = linkmanType;
	}
	
}
