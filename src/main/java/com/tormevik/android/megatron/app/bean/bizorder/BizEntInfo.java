/*
 * Carries the details of a carrier company attached to a business order: its identifiers, name,
 * counts, contact, labels and several status codes. It is a Serializable get/set holder that
 * neither checks nor converts any value, so every code keeps whatever form the data source gave
 * it.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 业务单所属承运公司信息VO
 *
 */
public class BizEntInfo implements Serializable{

	private String guid;
	private String coopEntId;
	private String coopEntName; // 所属公司名称
	/**
	 * Primitive counts read as 0 when never set, so an unset count cannot be told apart from a
	 * real zero.
	 */
	private int freeCarCount; // 车辆数量
	private int cooperateCount; //合作数量
	private String nichen; //昵称
	/**
	 * Stored as a bare int using codes 1 to 3 per its note; nothing checks the range, and the
	 * default 0 matches none of them.
	 */
	private int inviteState; //邀请状态(1:邀请中，2已经合作，3已经拒绝)
	private int auditStatus; //审核状态，1-待审核,2-审核未通过,3-审核已通过
	private int entStatus; //是否可以合作申请(1可以申请)
	private String pinYin;
	private String mobilePhoneNumber;//手机号码
	/**
	 * The setter stores the given reference and the getter returns that same list, so a change
	 * made through either side is seen by both; it may be null. Serializing this object succeeds
	 * only if the list it holds is itself serializable.
	 */
	private List<String> labelDictName;
	private String logo;
	private String classLineName;  //公司类型名称
	private String starLevelName;  //公司星级名称
	private String address;
	/**
	 * Kept as a String even though its codes are digits, so comparisons must use string forms such
	 * as "1", not ints.
	 */
	private String coopClassify;//承运商类型分类(1.自营、2.外协、3.共享、0.未知)

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getCoopEntId() {
		return coopEntId;
	}

	public void setCoopEntId(String coopEntId) {
		this.coopEntId = coopEntId;
	}

	public String getCoopEntName() {
		return coopEntName;
	}

	public void setCoopEntName(String coopEntName) {
		this.coopEntName = coopEntName;
	}

	public int getFreeCarCount() {
		return freeCarCount;
	}

	public void setFreeCarCount(int freeCarCount) {
		this.freeCarCount = freeCarCount;
	}

	public int getCooperateCount() {
		return cooperateCount;
	}

	public void setCooperateCount(int cooperateCount) {
		this.cooperateCount = cooperateCount;
	}

	public String getNichen() {
		return nichen;
	}

	public void setNichen(String nichen) {
		this.nichen = nichen;
	}

	public int getInviteState() {
		return inviteState;
	}

	public void setInviteState(int inviteState) {
		this.inviteState = inviteState;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public int getEntStatus() {
		return entStatus;
	}

	public void setEntStatus(int entStatus) {
		this.entStatus = entStatus;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public List<String> getLabelDictName() {
		return labelDictName;
	}

	public void setLabelDictName(List<String> labelDictName) {
		this.labelDictName = labelDictName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getClassLineName() {
		return classLineName;
	}

	public void setClassLineName(String classLineName) {
		this.classLineName = classLineName;
	}

	public String getStarLevelName() {
		return starLevelName;
	}

	public void setStarLevelName(String starLevelName) {
		this.starLevelName = starLevelName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCoopClassify() {
		return coopClassify;
	}

	public void setCoopClassify(String coopClassify) {
		this.coopClassify = coopClassify;
	}
}
