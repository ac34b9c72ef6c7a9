/*
 * Groups approval functions under one named approval group, with its guid, display name, a default
 * flag kept as an int and the list of AllApplyVO entries it covers. The list is stored and
 * returned by reference, without copying.
 */
package com.tormevik.android.megatron.app.bean.main;

import java.io.Serializable;
import java.util.List;

public class AllApplyGroupVO implements Serializable{

	/**
	 * 审批组id
	 */
	private String guid;
	/**
	 * 是否默认
	 */
	private int isDefault;
	/**
	 * 审批组名称
	 */
	private String name;
	/**
	 * 所有审批涵盖的功能
	 */
	private List<AllApplyVO> applyList;
	public List<AllApplyVO> getApplyList() {
		return applyList;
	}
	public String getGuid() {
		return guid;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public String getName() {
		return name;
	}
	public void setApplyList(List<AllApplyVO> applyList) {
		this.applyList = applyList;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
