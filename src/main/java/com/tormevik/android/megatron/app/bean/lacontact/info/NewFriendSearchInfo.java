/*
 * Serializable search result with seven fields, plain accessors and a toString that prints all of
 * them in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 新的朋友 搜索 所返回的实体
 */
public class NewFriendSearchInfo implements Serializable {
	/**
	 * Ints default to 0 and are stored without range checks.
	 */
	private int CoopType;
	private String HDpic;
	private String Mobile;
	private String MyName;
	/**
	 * PersonID is a String here, unlike the long in InviteDriverInfo, so an unset value is null
	 * rather than 0.
	 */
	private String PersonID;
	private int InviteState;
	/**
	 * Its getter is isIsReg, formed from the field name. It defaults to false.
	 */
	private boolean IsReg;

	public int getCoopType() {
		return CoopType;
	}

	public String getHDpic() {
		return HDpic;
	}

	public int getInviteState() {
		return InviteState;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getMyName() {
		return MyName;
	}

	public String getPersonID() {
		return PersonID;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}

	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	@Override
	public String toString() {
		return "NewFriendSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic
				+ ", Mobile=" + Mobile + ", MyName=" + MyName + ", PersonID="
				+ PersonID + ", InviteState=" + InviteState + ", IsReg="
				+ IsReg + "]";
	}

}
