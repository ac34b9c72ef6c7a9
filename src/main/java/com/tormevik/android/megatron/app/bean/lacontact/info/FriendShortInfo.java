/*
 * Holds a short friend record that joins person data (name, remark, invite states, online flag)
 * with enterprise data (id, name, contact, logo) and three float scores. It is a serializable bean
 * with plain accessors and no logic. Fields arrive or are set one by one and keep Java defaults
 * until then: null strings, 0 ints, 0.0 floats and false booleans. toString prints every instance
 * field for logging.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 我的好友简要信息对象<br>
 * 包含企业和人员相关信息
 */
public class FriendShortInfo implements Serializable
{
	/**
	 * Fixed explicitly, so the serialized form keeps the same version id when fields change.
	 */
	private static final long serialVersionUID = 94255254116627034L;
	
	/**
	 * Server fields keep capitalized names, and setters assign them without this. since the
	 * parameters differ in case.
	 */
	private boolean IsReg;
	private String ImGUID;
	private String PersonID;
	private String NiChen;
	private String HDpic;
	/**
	 * An int here, while FriendDriverInfo stores ChildAdminType as a String.
	 */
	private int ChildAdminType;
	private String NameRemark;
	private boolean IsUsual;
	private int CoopType;
	/**
	 * Two independent one-way invite states, each defaulting to 0 when never set.
	 */
	private int MyInviteState;
	private int HeInviteState;
	private String JobName;
	private String Mobile;
	/**
	 * The three scores are floats with no range check, and they read 0.0 when the server omits
	 * them, the same as a real zero score.
	 */
	private float Aging;
	private float Security;
	private float Economic;
	private String EntId;
	private String EntName;
	private String PersonName;
	/**
	 * The getter is isIsOnline, taken from the capitalized field name, and false is both the
	 * default and the offline value.
	 */
	private boolean IsOnline;
	/**
	 * Contact fields for the enterprise side, separate from Mobile and PersonName, which describe
	 * the friend.
	 */
	private String EntPersonMobile;
	private String EntPersonName;
	/**
	 * The only lowercase field, so its accessors are getEntLogo and setEntLogo and its setter
	 * needs this.
	 */
	private String entLogo;
	
	public boolean isIsReg() {
		return IsReg;
	}
	public String getImGUID() {
		return ImGUID;
	}
	public String getPersonID() {
		return PersonID;
	}
	public String getNiChen() {
		return NiChen;
	}
	public String getHDpic() {
		return HDpic;
	}
	public int getChildAdminType() {
		return ChildAdminType;
	}
	public String getNameRemark() {
		return NameRemark;
	}
	public boolean isIsUsual() {
		return IsUsual;
	}
	public int getCoopType() {
		return CoopType;
	}
	public int getMyInviteState() {
		return MyInviteState;
	}
	public int getHeInviteState() {
		return HeInviteState;
	}
	public String getJobName() {
		return JobName;
	}
	public String getMobile() {
		return Mobile;
	}
	public float getAging() {
		return Aging;
	}
	public float getSecurity() {
		return Security;
	}
	public float getEconomic() {
		return Economic;
	}
	public String getEntId() {
		return EntId;
	}
	public String getEntName() {
		return EntName;
	}
	public String getPersonName() {
		return PersonName;
	}
	public boolean isIsOnline() {
		return IsOnline;
	}
	
	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}
	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}
	public void setPersonID(String personID) {
		PersonID = personID;
	}
	public void setNiChen(String niChen) {
		NiChen = niChen;
	}
	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}
	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}
	public void setNameRemark(String nameRemark) {
		NameRemark = nameRemark;
	}
	public void setIsUsual(boolean isUsual) {
		IsUsual = isUsual;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}
	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
	}
	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setAging(float aging) {
		Aging = aging;
	}
	public void setSecurity(float security) {
		Security = security;
	}
	public void setEconomic(float economic) {
		Economic = economic;
	}
	public void setEntId(String entId) {
		EntId = entId;
	}
	public void setEntName(String entName) {
		EntName = entName;
	}
	public void setPersonName(String personName) {
		PersonName = personName;
	}
	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}
	public String getEntPersonMobile() {
		return EntPersonMobile;
	}
	public void setEntPersonMobile(String entPersonMobile) {
		EntPersonMobile = entPersonMobile;
	}
	public String getEntLogo() {
		return entLogo;
	}
	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}
	public String getEntPersonName() {
		return EntPersonName;
	}
	public void setEntPersonName(String entPersonName) {
		EntPersonName = entPersonName;
	}
	@Override
	public String toString() {
		// All 23 instance fields are printed unquoted, so a null shows as null and an empty string
		// shows as nothing after the equals sign.
		return "FriendShortInfo [IsReg=" + IsReg + ", ImGUID=" + ImGUID + ", PersonID=" + PersonID + ", NiChen=" + NiChen + ", HDpic=" + HDpic + ", ChildAdminType=" + ChildAdminType + ", NameRemark=" + NameRemark + ", IsUsual=" + IsUsual + ", CoopType=" + CoopType + ", MyInviteState=" + MyInviteState + ", HeInviteState=" + HeInviteState + ", JobName=" + JobName + ", Mobile=" + Mobile + ", Aging=" + Aging + ", Security=" + Security + ", Economic=" + Economic + ", EntId=" + EntId + ", EntName=" + EntName + ", PersonName=" + PersonName + ", IsOnline=" + IsOnline + ", EntPersonMobile=" + EntPersonMobile + ", EntPersonName=" + EntPersonName + ", entLogo=" + entLogo + "]";
	}
}
