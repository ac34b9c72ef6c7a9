/*
 * Collects the filter and paging values for a member list query as a serializable bean with
 * getters and setters only. Every numeric field is a boxed Integer, so a field left unset reads
 * null instead of 0, which lets callers tell an omitted filter from a zero value.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationMemberListDTO implements Serializable {
	/**
	 * 企业ID
	 */
	private String entId;
	
	/**
	 * 是否免费会员
	 */
	private Integer isFree;
	
	/**
	 * 会员名称
	 */
	private String memberName;

	/**
	 * 会员类型(1:个体会员 2:团体会员)
	 */
	private Integer memberType;

	/**
	 * 会费状态
	 */
	private Integer membershipFeeState;

	/**
	 * 页码
	 */
	private Integer pageIndex;

	/**
	 * 每页条数
	 */
	private Integer pageSize;

	/**
	 * 所属职务
	 */
	private String positionId;

	public String getEntId() {
		return entId;
	}

	public Integer getIsFree() {
		return isFree;
	}

	public String getMemberName() {
		return memberName;
	}

	/**
	 * Returns the type code unchanged. The codes 1 and 2 line up with
	 * AssociationMemberType.INDIVIDUAL and SOCIETY, and null means no type was set.
	 */
	public Integer getMemberType() {
		return memberType;
	}

	public Integer getMembershipFeeState() {
		return membershipFeeState;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getPositionId() {
		return positionId;
	}
	
	public void setEntId(String entId) {
		this.entId = entId;
	}
	
	public void setIsFree(Integer isFree) {
		this.isFree = isFree;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberType(Integer memberType) {
		this.memberType = memberType;
	}

	public void setMembershipFeeState(Integer membershipFeeState) {
		this.membershipFeeState = membershipFeeState;
	}

	/**
	 * Stores the page number as given; nothing here checks that it is positive or fills in a
	 * default.
	 */
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

}
