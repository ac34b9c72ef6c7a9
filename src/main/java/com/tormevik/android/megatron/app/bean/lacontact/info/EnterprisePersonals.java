/*
 * Holds one person entry (company name, avatar link, phone number, two name strings, a numeric ID
 * and two status codes) as a mutable Serializable bean. Each private field is read and written
 * only through its own getter and setter, with no checks or conversions. toString prints every
 * field in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/***
 * 找队友详情信息
 * */
public class EnterprisePersonals implements Serializable{

	/**
	 * Java serialization compares this value with the one stored in a serialized stream, so
	 * changing it makes instances serialized earlier fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 9105621580001616531L;

	/**
     * 加好友成功与否：0 未申请，1为成功，2为审核中
     */
	private  int AuditStatus;
	
	/**
	 * 公司名称
	 */
    private  String EnterpriseName;
    
    /**
     * 好友的guid
     */
    private  String GUID;
    
    /**
     * 头像的url
     */
	 private  String HDpic;
	 

	 /**
	  * 邀请状态（0.没发邀请；1.同意；2.审核中；3.拒绝）
	  * 好友与我的邀请状态(0.没发请求；1，同意；2.审核中；3.拒绝；4.好友请求；5.合作伙伴请求)
	  */
	 private  int InviteState ;
	 
	 /**
	  * 手机号码
	  */
	 private  String MobilePhoneNumber;
	 
	 /**
	  * 我的姓名
	  */
	 private  String MyName;
	 
	 /**
	  * 用户昵称
	  */
	 private  String Name;
	 
	 /**
	  * ID编号
	  */
	 private Long PersonID;
	 
	 /**
	  * 备注
	  */
	 private  int Remark;

	/**
	 * An instance that was never given a value reports 0 here, which is the same code the field
	 * comment gives for "not applied", so the two cases cannot be told apart.
	 */
	public int getAuditStatus() {
		return AuditStatus;
	}

	public String getEnterpriseName() {
		return EnterpriseName;
	}

	public String getGUID() {
		return GUID;
	}

	public String getHDpic() {
		return HDpic;
	}

	public int getInviteState() {
		return InviteState;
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

	/**
	 * Returns the boxed Long as stored, so it is null until setPersonID is called with a value,
	 * and unboxing that null into a long throws NullPointerException.
	 */
	public Long getPersonID() {
		return PersonID;
	}

	public int getRemark() {
		return Remark;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	public void setEnterpriseName(String enterpriseName) {
		EnterpriseName = enterpriseName;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setInviteState(int inviteState) {
		InviteState = inviteState;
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

	public void setRemark(int remark) {
		Remark = remark;
	}

	@Override
	public String toString() {
		return "EnterprisePersonals [AuditStatus=" + AuditStatus
				+ ", EnterpriseName=" + EnterpriseName + ", GUID=" + GUID
				+ ", HDpic=" + HDpic + ", InviteState=" + InviteState
				+ ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName="
				+ MyName + ", Name=" + Name + ", PersonID=" + PersonID
				+ ", Remark=" + Remark + "]";
	}

}
