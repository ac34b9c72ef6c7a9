/*
 * Serializable person record with a picture, a phone number, two name fields and a boxed PersonID,
 * all read and written directly. LinkEnterpriseInfo nests one as its Administrator.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class PerSonalInfo implements Serializable{
	private static final long serialVersionUID = 7950459752849955633L;
	private String HDpic;
	private String MobilePhoneNumber;
	private String MyName;
	private String Name;
	/**
	 * PersonID is a boxed Long, so it can be null. Passing getPersonID() to
	 * InviteDriverInfo.setPersonID, which takes a long, throws NullPointerException when it is
	 * unset.
	 */
	private Long PersonID;
	public String getHDpic() {
		return HDpic;
	}
	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}
	public String getMyName() {
		return MyName;
	}
	public String getName() {
		return Name;
	}
	public Long getPersonID() {
		return PersonID;
	}
	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}
	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}
	public void setMyName(String myName) {
		MyName = myName;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPersonID(Long personID) {
		PersonID = personID;
	}
	@Override
	public String toString() {
		// A null PersonID prints as PersonID=null instead of throwing.
		return "PerSonalInfo [HDpic=" + HDpic + ", MobilePhoneNumber="
				+ MobilePhoneNumber + ", MyName=" + MyName + ", Name=" + Name
				+ ", PersonID=" + PersonID + "]";
	}
	
}
