/*
 * Serializable result holding the region list returned for the current user, together with an
 * administrator flag and an internal verification code. The accessors store and return values
 * unchanged, so a null list or any int flag passes straight through.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;
import java.util.List;

public class BusinessAreaResultInfo implements Serializable{

	private int isAdministrator; //是否为公司系统管理员
	private List<BusinessAreaInfo> regionList;
	private String verification; //内部验证码
	
	public int getIsAdministrator() {
		return isAdministrator;
	}
	public List<BusinessAreaInfo> getRegionList() {
		return regionList;
	}
	public String getVerification() {
		return verification;
	}
	public void setIsAdministrator(int isAdministrator) {
		this.isAdministrator = isAdministrator;
	}
	public void setRegionList(List<BusinessAreaInfo> regionList) {
		this.regionList = regionList;
	}
	public void setVerification(String verification) {
		this.verification = verification;
	}
	/**
	 * The text leaves out verification, so logging this object shows only the flag and the list.
	 */
	@Override
	public String toString() {
		return "BusinessAreaResultInfo{" +
				"isAdministrator=" + isAdministrator +
				", regionList=" + regionList +
				'}';
	}
}
