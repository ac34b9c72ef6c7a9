/*
 * Carries one linked enterprise's record: identity, contact text, audit status, star count,
 * several counters, a nested PerSonalInfo and a Bs_FileUpload value. Every accessor reads or
 * writes its field directly with no checks. toString concatenates all twenty fields and nests the
 * toString of the two object fields. The fixed serialVersionUID keeps the stream identity the same
 * when fields are added or removed; Java serialization then fills missing fields with defaults and
 * ignores extra ones.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 链接企业
 *
 */
public class LinkEnterpriseInfo implements Serializable{
	/**
	 * Changing this number makes streams written before the change fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7705630071991056122L;
	private String Address;
	/**
	 * This object is serialized together with the enclosing one. PerSonalInfo is itself
	 * Serializable, so this field does not stop serialization.
	 */
	private PerSonalInfo Administrator;
	/**
	 * This is a boxed Long, unlike the other counters, so it can be null. Unboxing it into a long
	 * throws NullPointerException when it is unset.
	 */
	private Long AssociationCarCount;
	private int AuditStatus;
	/**
	 * The field shares its name with its type, and inside this class a bare Bs_FileUpload in an
	 * expression means the field. Serializing this object succeeds only when this value is null or
	 * serializable.
	 */
	private Bs_FileUpload Bs_FileUpload;
	private String Code;
	private String Contact;
	/**
	 * Primitive counters start at 0, so an unset count cannot be told apart from a real zero.
	 */
	private long CooperationCount;
	private long CurrentTaskCount;
	private String DictGUID;
	private long ID;
	private String LogoFileGUID;
	private String Nam;
	private long OwerPersonID;
	private long OwnCarCount;
	private String Profile;
	private int RegionCode;
	private String Remark;
	private int Star;
	/**
	 * This is the only lowercase field, and its accessors are getType and setType.
	 */
	private int type;
	public String getAddress() {
		return Address;
	}
	public PerSonalInfo getAdministrator() {
		return Administrator;
	}
	public Long getAssociationCarCount() {
		return AssociationCarCount;
	}
	public int getAuditStatus() {
		return AuditStatus;
	}
	public Bs_FileUpload getBs_FileUpload() {
		return Bs_FileUpload;
	}
	public String getCode() {
		return Code;
	}
	public String getContact() {
		return Contact;
	}
	public long getCooperationCount() {
		return CooperationCount;
	}
	public long getCurrentTaskCount() {
		return CurrentTaskCount;
	}
	public String getDictGUID() {
		return DictGUID;
	}
	public long getID() {
		return ID;
	}
	public String getLogoFileGUID() {
		return LogoFileGUID;
	}
	public String getNam() {
		return Nam;
	}
	public long getOwerPersonID() {
		return OwerPersonID;
	}
	public long getOwnCarCount() {
		return OwnCarCount;
	}
	public String getProfile() {
		return Profile;
	}
	public int getRegionCode() {
		return RegionCode;
	}
	public String getRemark() {
		return Remark;
	}
	public int getStar() {
		return Star;
	}
	public int getType() {
		return type;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setAdministrator(PerSonalInfo administrator) {
		Administrator = administrator;
	}
	public void setAssociationCarCount(Long associationCarCount) {
		AssociationCarCount = associationCarCount;
	}
	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}
	public void setBs_FileUpload(Bs_FileUpload bs_FileUpload) {
		Bs_FileUpload = bs_FileUpload;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public void setCooperationCount(long cooperationCount) {
		CooperationCount = cooperationCount;
	}
	public void setCurrentTaskCount(long currentTaskCount) {
		CurrentTaskCount = currentTaskCount;
	}
	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public void setLogoFileGUID(String logoFileGUID) {
		LogoFileGUID = logoFileGUID;
	}
	public void setNam(String nam) {
		Nam = nam;
	}
	public void setOwerPersonID(long owerPersonID) {
		OwerPersonID = owerPersonID;
	}
	public void setOwnCarCount(long ownCarCount) {
		OwnCarCount = ownCarCount;
	}
	public void setProfile(String profile) {
		Profile = profile;
	}
	public void setRegionCode(int regionCode) {
		RegionCode = regionCode;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setStar(int star) {
		Star = star;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// String concatenation turns a null field into the text null, so a null field does not
		// throw here.
		return "LinkEnterpriseInfo [Address=" + Address + ", Administrator="
				+ Administrator + ", AssociationCarCount="
				+ AssociationCarCount + ", AuditStatus=" + AuditStatus
				+ ", Bs_FileUpload=" + Bs_FileUpload + ", Code=" + Code
				+ ", Contact=" + Contact + ", CooperationCount="
				+ CooperationCount + ", CurrentTaskCount=" + CurrentTaskCount
				+ ", DictGUID=" + DictGUID + ", ID=" + ID + ", LogoFileGUID="
				+ LogoFileGUID + ", Nam=" + Nam + ", OwerPersonID="
				+ OwerPersonID + ", OwnCarCount=" + OwnCarCount + ", Profile="
				+ Profile + ", RegionCode=" + RegionCode + ", Remark=" + Remark
				+ ", Star=" + Star + ", type=" + type + "]";
	}
}
