/*
 * Holds one friend entry together with its enterprise as a serializable bean with plain accessors.
 * The invite relation is kept as two one-way states, MyInviteState and HeInviteState, not as one
 * combined value. The bean also carries client-side fields (displayName, logitalkId, isImFriend)
 * next to the server fields, and toString prints a subset of them for debugging.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 我的好友企业类信息
 */
public class FriendEntInfo implements Serializable
{
	/**
	 * Fixed explicitly, so adding fields keeps the same serialization version id.
	 */
	private static final long serialVersionUID = -112155449812479095L;
	private String ImGUID;//IM用户GUID（Yes）
	private String PersonID;//好友ID（Yes）
	private String EntID;//企业ID（Yes）
	private boolean IsReg;//好友账号是否已经注册（Yes）
	private String Mobile;//手机号码（Yes）
	private String NiChen;//昵称（Yes）
	private String NameRemark;//备注（No）
	private String HDpic;//头像（No）
	private String EntName;//企业名称（Yes）
	private String JobName;//职位名称（No）
	private int CoopType;//协作关系 0：不合作；1：已合作（Yes）
	/**
	 * Two separate ints, each 0 by default, so mutual invitation shows as both being 1.
	 */
	private int MyInviteState;//我邀请对方的状态 0：未邀请 1：邀请中；（Yes）
	private int HeInviteState;//对方邀请我的状态 0：未邀请 1：邀请中（Yes）
	private boolean IsUsual;//实用过状态 true：已实用过 false：未实用过（仅指明确表示true的或false的）（Yes）
	/**
	 * An int that defaults to 0, the super administrator case in the field comment, when never
	 * set.
	 */
	private int ChildAdminType;//企业机构类型（子管理员类型）0超级管理员（必） 1专线管理员（必） 2普通人员（必）
	/**
	 * Has no link to NiChen or NameRemark in this class; it holds whatever a caller stores.
	 */
	private String displayName;//显示名字
	private String logitalkId;//LogiTalkID
    /**
     * The setter assigns it without this. because the parameter name differs by its leading is.
     */
    private boolean isImFriend;//是否是im好友
	public boolean isImFriend() {
		return isImFriend;
	}

	public void setImFriend(boolean imFriend) {
		isImFriend = imFriend;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public String getPersonID() {
		return PersonID;
	}

	public String getEntID() {
		return EntID;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNiChen() {
		return NiChen;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public String getHDpic() {
		return HDpic;
	}

	public String getEntName() {
		return EntName;
	}

	public String getJobName() {
		return JobName;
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

	public boolean isIsUsual() {
		return IsUsual;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public void setEntID(String entID) {
		EntID = entID;
	}

	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setNameRemark(String nameRemark) {
		NameRemark = nameRemark;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public void setJobName(String jobName) {
		JobName = jobName;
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

	public void setIsUsual(boolean isUsual) {
		IsUsual = isUsual;
	}

    public int getChildAdminType() {
        return ChildAdminType;
    }

    public void setChildAdminType(int childAdminType) {
        ChildAdminType = childAdminType;
    }

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLogitalkId() {
		return logitalkId;
	}

	public void setLogitalkId(String logitalkId) {
		this.logitalkId = logitalkId;
	}

	/**
	 * Every field except isImFriend is printed. Strings are wrapped in single quotes, so a null
	 * prints as 'null' and an empty string as ''.
	 */
	@Override
	public String toString() {
		return "FriendEntInfo{" +
				"ChildAdminType=" + ChildAdminType +
				", CoopType=" + CoopType +
				", EntID='" + EntID + '\'' +
				", EntName='" + EntName + '\'' +
				", HDpic='" + HDpic + '\'' +
				", HeInviteState=" + HeInviteState +
				", ImGUID='" + ImGUID + '\'' +
				", IsReg=" + IsReg +
				", IsUsual=" + IsUsual +
				", JobName='" + JobName + '\'' +
				", Mobile='" + Mobile + '\'' +
				", MyInviteState=" + MyInviteState +
				", NameRemark='" + NameRemark + '\'' +
				", NiChen='" + NiChen + '\'' +
				", PersonID='" + PersonID + '\'' +
				", logitalkId='" + logitalkId + '\'' +
				", displayName='" + displayName + '\'' +
				'}';
	}
}
