/*
 * Holds one friend-driver entry as a serializable bean with plain accessors and no logic. It mixes
 * server fields, named with a leading capital, with lowercase fields filled on the client side:
 * pinYin and the page selection flag isChecked.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 我的好友司机类信息
 */
public class FriendDriverInfo implements Serializable
{
	/**
	 * The fields keep their capitalized names, and the setters assign them without this. because
	 * the parameter names differ in case.
	 */
	private String PersonID;//好友ID（Yes）
	private String EntID;//企业ID（Yes）
	private boolean IsReg;//好友账号是否已经注册（Yes）
	private String Mobile;//手机号码（Yes）
	private String NiChen;//昵称（Yes）
	private String NameRemark;//备注（No）
	private String HDpic;//头像（No）
	private String EntName;//企业名称（Yes）
	private String JobName;//职位名称（No）
	/**
	 * These three status ints default to 0 when absent, which is the first state listed in each
	 * field comment.
	 */
	private int CoopType;//协作关系 0：不合作；1：已合作（Yes）
	private int InviteStatus;//邀请状态 0：陌生人；1：我已邀请；2：对方已邀请；3：互为亲友（Yes）
	private int DriverAuditStatus;//司机信息审核状态 0：司机无需审核；1：司机等待审核；2：司机待修改；3：司机已审核通过；4：司机已审核不通过（Yes）
	private boolean IsUsual;//实用过状态 true：已实用过 false：未实用过（仅指明确表示true的或false的）（Yes）
	/**
	 * Held as a String here, while FriendEntInfo and FriendShortInfo keep ChildAdminType as an
	 * int.
	 */
	private String ChildAdminType;//子管理员类型
	private boolean IsDriver;//是否是司机
    private String pinYin;//名字拼音
	/**
	 * Page selection state only; it defaults to false and is serialized with the rest.
	 */
	private boolean isChecked;//是否选中
	public String getPersonID() {
		return PersonID;
	}
	public String getEntID() {
		return EntID;
	}
	/**
	 * Boolean getters take the form isIsReg, isIsUsual and isIsDriver, built from the capitalized
	 * field names.
	 */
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
	public int getInviteStatus() {
		return InviteStatus;
	}
	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}
	public boolean isIsUsual() {
		return IsUsual;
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
	public void setInviteStatus(int inviteStatus) {
		InviteStatus = inviteStatus;
	}
	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}
	public void setIsUsual(boolean isUsual) {
		IsUsual = isUsual;
	}
	/**
	 * Unlike the other fields, the setter parameter has the field's exact name, so it needs the
	 * this. qualifier.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isChecked() {
		return isChecked;
	}

    public boolean isIsDriver() {
        return IsDriver;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setChildAdminType(String childAdminType) {
        ChildAdminType = childAdminType;
    }

    /**
     * Only IsDriver, pinYin and ChildAdminType among the later fields have getters and setters
     * placed after the selection accessors; their order has no effect.
     */
    public void setIsDriver(boolean isDriver) {
        IsDriver = isDriver;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getChildAdminType() {
        return ChildAdminType;
    }
}
