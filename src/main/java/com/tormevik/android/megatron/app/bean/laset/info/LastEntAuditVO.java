/*
 * Serializable bean carrying an enterprise's most recent certification submission: its identity
 * and location, the owner's identity details, several picture references and a download picture
 * URL. It only stores and returns values; nothing here checks or derives anything.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class LastEntAuditVO implements Serializable {

	/**
	 * No explicit serialVersionUID is declared, so the JVM computes one from the class shape, and
	 * adding or removing a field changes it.
	 */
	private String entName;
	private String regionCode;
	private String city;
	private String address;
	private String ownerName;
	private String ownerIdCardNumber;
	private String businessLicensePic;//营业执照照片
	private String ownerIdCardFrontPic;//身份证正面照片
	private String ownerIdCardBackPic;//身份证反面照片
	private String handIdCardPic;//手持身份证照片
	private String entId;
	/**
	 * entLargeType is the only int field and reads 0 when unset; every other field is a String and
	 * reads null.
	 */
	private int entLargeType;
	private String certificateOfProxyPic;//CertificateOfProxyPic
	/**
	 * Kept as a String rather than a boolean, so callers compare its text value.
	 */
	private String isOwnerPerson;
	private String downLoadPicUrl;

	public String getAddress() {
		return address;
	}

	public String getBusinessLicensePic() {
		return businessLicensePic;
	}

	public String getCertificateOfProxyPic() {
		return certificateOfProxyPic;
	}

	public String getCity() {
		return city;
	}

	public String getDownLoadPicUrl() {
		return downLoadPicUrl;
	}

	public String getEntId() {
		return entId;
	}

	public int getEntLargeType() {
		return entLargeType;
	}

	public String getEntName() {
		return entName;
	}

	public String getHandIdCardPic() {
		return handIdCardPic;
	}

	public String getIsOwnerPerson() {
		return isOwnerPerson;
	}

	public String getOwnerIdCardBackPic() {
		return ownerIdCardBackPic;
	}

	public String getOwnerIdCardFrontPic() {
		return ownerIdCardFrontPic;
	}

	public String getOwnerIdCardNumber() {
		return ownerIdCardNumber;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessLicensePic(String businessLicensePic) {
		this.businessLicensePic = businessLicensePic;
	}

	public void setCertificateOfProxyPic(String certificateOfProxyPic) {
		this.certificateOfProxyPic = certificateOfProxyPic;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDownLoadPicUrl(String downLoadPicUrl) {
		this.downLoadPicUrl = downLoadPicUrl;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntLargeType(int entLargeType) {
		this.entLargeType = entLargeType;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setHandIdCardPic(String handIdCardPic) {
		this.handIdCardPic = handIdCardPic;
	}

	public void setIsOwnerPerson(String isOwnerPerson) {
		this.isOwnerPerson = isOwnerPerson;
	}

	public void setOwnerIdCardBackPic(String ownerIdCardBackPic) {
		this.ownerIdCardBackPic = ownerIdCardBackPic;
	}

	public void setOwnerIdCardFrontPic(String ownerIdCardFrontPic) {
		this.ownerIdCardFrontPic = ownerIdCardFrontPic;
	}

	public void setOwnerIdCardNumber(String ownerIdCardNumber) {
		this.ownerIdCardNumber = ownerIdCardNumber;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	@Override
	public String toString() {
		// Each String field is wrapped in single quotes, so a null field prints as 'null' and is
		// easy to tell apart from an empty one.
		return "LastEntAuditVO{" +
				"entName='" + entName + '\'' +
				", regionCode='" + regionCode + '\'' +
				", city='" + city + '\'' +
				", address='" + address + '\'' +
				", ownerName='" + ownerName + '\'' +
				", ownerIdCardNumber='" + ownerIdCardNumber + '\'' +
				", businessLicensePic='" + businessLicensePic + '\'' +
				", ownerIdCardFrontPic='" + ownerIdCardFrontPic + '\'' +
				", ownerIdCardBackPic='" + ownerIdCardBackPic + '\'' +
				", handIdCardPic='" + handIdCardPic + '\'' +
				", entId='" + entId + '\'' +
				", entLargeType=" + entLargeType +
				", certificateOfProxyPic='" + certificateOfProxyPic + '\'' +
				", isOwnerPerson='" + isOwnerPerson + '\'' +
				", downLoadPicUrl='" + downLoadPicUrl + '\'' +
				'}';
	}
}
