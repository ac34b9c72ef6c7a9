/*
 * Holds one row of a member list as a serializable bean: member name, dates, address text, phone,
 * position, int codes for type, free status and fee state, plus a selection flag. Setters store
 * values as given and getters return them, with no checks or conversion.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationMemberListVO implements Serializable
{
	private String addMemberTime;
	private String address;
	private String addressInfo;
	/**
	 * Only isChecked and setChecked reach this flag, and it starts false as a primitive boolean.
	 * Unlike AssociationFilingPersonVO, this class has no getIsChecked or setIsChecked pair.
	 */
	private boolean isChecked;
	/**
	 * Primitive int fields such as this one, memberType and membershipFeeState read 0 when never
	 * set.
	 */
	private int isFree;
	private String memberEndTime;
	private String memberId;
	private String memberName;
	/**
	 * 会员类型  1：个体会员  2：团体会员
	 */
	private int memberType;
	private int membershipFeeState;
	private String personPhone;
	private String positionName;

	public String getAddMemberTime()
	{
		return this.addMemberTime;
	}

	public String getAddress()
	{
		return this.address;
	}

	public String getAddressInfo()
	{
		return this.addressInfo;
	}

	public int getIsFree()
	{
		return this.isFree;
	}

	public String getMemberEndTime()
	{
		return this.memberEndTime;
	}

	public String getMemberId()
	{
		return this.memberId;
	}

	public String getMemberName()
	{
		return this.memberName;
	}

	/**
	 * Returns the code as stored. AssociationMemberType.getEnumForId maps it, for example 2 to
	 * SOCIETY and 0 to UNKNOWN.
	 */
	public int getMemberType()
	{
		return this.memberType;
	}

	public int getMembershipFeeState()
	{
		return this.membershipFeeState;
	}

	public String getPersonPhone()
	{
		return this.personPhone;
	}

	public String getPositionName()
	{
		return this.positionName;
	}

	public boolean isChecked()
	{
		return this.isChecked;
	}

	public void setAddMemberTime(String addMemberTime)
	{
		this.addMemberTime = addMemberTime;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setAddressInfo(String addressInfo)
	{
		this.addressInfo = addressInfo;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public void setIsFree(int isFree)
	{
		this.isFree = isFree;
	}

	public void setMemberEndTime(String memberEndTime)
	{
		this.memberEndTime = memberEndTime;
	}

	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public void setMemberType(int memberType)
	{
		this.memberType = memberType;
	}

	public void setMembershipFeeState(int membershipFeeState)
	{
		this.membershipFeeState = membershipFeeState;
	}

	public void setPersonPhone(String personPhone)
	{
		this.personPhone = personPhone;
	}

	public void setPositionName(String positionName)
	{
		this.positionName = positionName;
	}
}
