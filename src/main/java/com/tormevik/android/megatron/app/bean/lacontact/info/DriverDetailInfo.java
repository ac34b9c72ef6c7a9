/*
 * Describes a driver: invite state, photo, name remark, niChen, audit status, registration flag,
 * star, mobile, organisation, a picture list, two send flags, logitalkId, personID, imFriend,
 * display name, driver name and entPerId. Only nameRemark, orgName, imFriend and orgGuid have
 * setters, so those are the only fields that can be edited after the object is filled.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class DriverDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so the value can be null; auto-unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer inviteState;

	private String hdpic;

	private String nameRemark;

	private String niChen;

	private int driverAuditStatus;

	private boolean isReg;

	/**
	 * Also a nullable Integer, so callers comparing it to a number must handle null first.
	 */
	private Integer star;

	private String mobile;

	private String orgName;

	/**
	 * Elements are typed Object, so callers must check or cast each one.
	 */
	private List<Object> picList;

	private boolean sendMessageBtn;

	private boolean sendInviteBtn;

	private String logitalkId;

	private String personID;

	private boolean imFriend;

	private String orgGuid;

	private String displayName;

	private String driverName;

	private String entPerId;

	public Integer getInviteState() {
		return inviteState;
	}

	public String getHdpic() {
		return hdpic;
	}

	public String getNameRemark() {
		return nameRemark;
	}

	public void setNameRemark(String nameRemark) {
		this.nameRemark = nameRemark;
	}

	public String getNiChen() {
		return niChen;
	}

	public int getDriverAuditStatus() {
		return driverAuditStatus;
	}

	public boolean getIsReg() {
		return isReg;
	}

	public Integer getStar() {
		return star;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public List<Object> getPicList() {
		return picList;
	}

	public boolean getSendMessageBtn() {
		return sendMessageBtn;
	}

	public boolean getSendInviteBtn() {
		return sendInviteBtn;
	}

	public String getLogitalkId() {
		return logitalkId;
	}

	public String getPersonID() {
		return personID;
	}

	public boolean isImFriend() {
		return imFriend;
	}

	public void setImFriend(boolean imFriend) {
		this.imFriend = imFriend;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getEntPerId() {
		return entPerId;
	}
}
