/*
 * Mutable Serializable bean for one person record; each getter and setter passes its field through
 * unchanged, and toString lists all six fields.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class PersonInfo implements Serializable{

	private static final long serialVersionUID = 7244777791003399678L;
	
	/**
	 * Primitive int, so it is 0 when not set.
	 */
	private int ChildAdminType;
	
	private String HDpic;
	
	private String Mobile;
	
	/*私人姓名*/
	
	private String MyName;
	
	private String Name;
	
	/**
	 * Boxed Long, so it is null until set; unboxing getPersonID() into a long throws
	 * NullPointerException in that case.
	 */
	private Long PersonID;

	public int getChildAdminType() {
		return ChildAdminType;
	}

	public String getHDpic() {
		return HDpic;
	}

	public String getMobile() {
		return Mobile;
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

	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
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
		return "PersonInfo [ChildAdminType=" + ChildAdminType + ", HDpic="
				+ HDpic + ", Mobile=" + Mobile + ", MyName=" + MyName
				+ ", Name=" + Name + ", PersonID=" + PersonID + "]";
	}
	
}
