/*
 * Holds the fields of a service partner to be added: enterprise and person ids, contact details,
 * service description, location and a nested OurContactInfo. Each field is set and read through
 * plain accessors with no checks or derived values. Nothing here relates one field to another, so
 * tel and phone, for example, are stored independently, and a caller must fill each one it needs.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * Implementing Serializable without a serialVersionUID means the runtime computes the id from the
 * class shape, so adding or removing a field changes it and older serialized copies stop
 * deserializing.
 */
public class AddServicePartnerVO implements Serializable{

	private String entId;
	
	private String personId;
	
	private String linkman;
	
	private String tel;
	
	private String serviceCode;
	
	private String serviceType;
	
	private String address;
	
	private String city;
	
	private String regionCode;
	
	private String starLevelId;
	
	private String brand;
	
	private String remark;
	
	private String serviceName;
	
	private String phone;
	
	private String fax;
	
	private String email;
	
	/**
	 * Java serialization writes this nested object too, so serializing a VO with a non-null
	 * contactsDto needs OurContactInfo to be Serializable as well; a null value is simply written
	 * as null.
	 */
	private OurContactInfo contactsDto;

	public String getAddress() {
		return address;
	}

	public String getBrand() {
		return brand;
	}

	public String getCity() {
		return city;
	}

	public OurContactInfo getContactsDto() {
		return contactsDto;
	}

	public String getEmail() {
		return email;
	}

	public String getEntId() {
		return entId;
	}

	public String getFax() {
		return fax;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPersonId() {
		return personId;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getRemark() {
		return remark;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getStarLevelId() {
		return starLevelId;
	}

	public String getTel() {
		return tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The reference is stored as given, so later changes made through the caller's OurContactInfo
	 * object show up here.
	 */
	public void setContactsDto(OurContactInfo contactsDto) {
		this.contactsDto = contactsDto;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setStarLevelId(String starLevelId) {
		this.starLevelId = starLevelId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
