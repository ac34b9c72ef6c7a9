/*
 * Describes the cooperation link with one party: a GUID, three int invite codes, a registration
 * flag and a nested ContactInfo. MyInviteState uses the same codes as CoopStatus, so
 * CoopStatus.getEnumById or CoopStatus.in can interpret it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CoopEntPerInfo implements Serializable {

	private static final long serialVersionUID = 5508380167429650611L;

	private String GUID;
	
	/**
	 * Int codes whose values are not defined in this class; they read 0 when unset.
	 */
	private int HeInviteState;
	
	private int InviteType;
	
	/* 0未知关系 1已建立合作 2司机未注册 4司机已退出企业 6司机待确认*/
	
	private int MyInviteState;
	
	private boolean IsReg;
	
	/**
	 * Holds a ContactInfo object with id, name and phone; the int CoopType is a separate field of
	 * CarListInfo.
	 */
	private ContactInfo CoopType;

	public ContactInfo getCoopType() {
		return CoopType;
	}

	public String getGUID() {
		return GUID;
	}

	public int getHeInviteState() {
		return HeInviteState;
	}

	public int getInviteType() {
		return InviteType;
	}

	public int getMyInviteState() {
		return MyInviteState;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public void setCoopType(ContactInfo coopType) {
		CoopType = coopType;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}

	public void setInviteType(int inviteType) {
		InviteType = inviteType;
	}

	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}

	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
	}

	@Override
	public String toString() {
		return "CoopEntPerInfo [GUID=" + GUID + ", HeInviteState="
				+ HeInviteState + ", InviteType=" + InviteType
				+ ", MyInviteState=" + MyInviteState + ", IsReg=" + IsReg
				+ ", CoopType=" + CoopType + "]";
	}
	
}
