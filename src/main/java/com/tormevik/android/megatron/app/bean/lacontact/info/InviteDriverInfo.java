/*
 * Holds the seven values of one driver invitation as a mutable, serializable bean. Each field has
 * a plain getter and setter with no checks, and toString prints all of them in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class InviteDriverInfo implements Serializable{
	/**
	 * Unset numeric fields stay 0 and strings stay null, so a fresh instance prints PersonID=0 and
	 * Mobile=null.
	 */
	private long PersonID;
	private String Mobile;
	private String Message;
	private String Name;
	/**
	 * Car and org ids are int while PersonID is long, so assigning a long id to these needs an
	 * explicit narrowing cast.
	 */
	private int CarID;
	private int OrgID;
	private int InviteType;
	public int getCarID() {
		return CarID;
	}
	public int getInviteType() {
		return InviteType;
	}
	public String getMessage() {
		return Message;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public int getOrgID() {
		return OrgID;
	}
	public long getPersonID() {
		return PersonID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public void setInviteType(int inviteType) {
		InviteType = inviteType;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setOrgID(int orgID) {
		OrgID = orgID;
	}
	public void setPersonID(long personID) {
		PersonID = personID;
	}
	@Override
	public String toString() {
		return "InviteDriverInfo [PersonID=" + PersonID + ", Mobile=" + Mobile
				+ ", Message=" + Message + ", Name=" + Name + ", CarID="
				+ CarID + ", OrgID=" + OrgID + ", InviteType=" + InviteType
				+ "]";
	}
}
