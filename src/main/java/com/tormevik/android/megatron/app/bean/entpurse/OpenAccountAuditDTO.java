/*
 * Collects what an enterprise submits for an account-opening audit: identifiers and name, credit
 * code, string references to licence, ID-card and proxy pictures, owner details, location codes,
 * address, phone and a nested card-binding object. It is a plain mutable bean with one getter and
 * one setter per field and no checks, so required fields, formats and code values are not enforced
 * in this class. A caller fills it field by field before handing it on.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes one from the class
 * structure, and adding or removing a field makes earlier serialized copies fail to deserialize.
 */
public class OpenAccountAuditDTO implements Serializable {

    private String msgId;
    private String entId;
    private String entName;
    private String uniformCreditCode;
    /**
     * The picture and image fields hold strings, not image bytes, and nothing here checks whether
     * a string is a path, URL or other reference.
     */
    private String uniformCreditCodePic;
    private String businessLicensePic;
    private String industryLicenseImg;
    /**
     * A primitive int, so it reads 0 when never set and cannot express absence; the class gives no
     * meaning to particular values.
     */
    private int isOwnerPerson;
    private String ownerName;
    private String ownerIdCardNumber;
    private String ownerIdCardFrontPic;
    private String ownerIdCardBackPic;
    private String certificateOfProxyPic;
    private String merchantType;
    /**
     * 省
     */
    private String provinceCode;
    /**
     * 城市
     */
    private String cityCode;
    /**
     * 区域编号
     */
    private String regionCode;
    /**
     * 授权链的id
     */
    private String baseUserId;
    /**
     * code, city and districtCode are independent of provinceCode, cityCode and regionCode above.
     * No setter copies between them, so each one must be set on its own.
     */
    private String code;
    private String city;
    private String districtCode;
    private String address;
    private String headPhoto;
    /**
     * When this bean is Java-serialized, the object held here is serialized with it. This throws
     * NotSerializableException if that object is non-null and its class does not implement
     * Serializable.
     */
    private BindCardDTO bindCardDTO;
    private String merchantPhone;
    /**
     * Unlike isOwnerPerson, this is a boxed Integer, so it stays null until set; unboxing a null
     * value into an int throws NullPointerException.
     */
    private Integer threeSyndromesinOne;
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getUniformCreditCode() {
        return uniformCreditCode;
    }

    public void setUniformCreditCode(String uniformCreditCode) {
        this.uniformCreditCode = uniformCreditCode;
    }

    public String getUniformCreditCodePic() {
        return uniformCreditCodePic;
    }

    public void setUniformCreditCodePic(String uniformCreditCodePic) {
        this.uniformCreditCodePic = uniformCreditCodePic;
    }

    public String getBusinessLicensePic() {
        return businessLicensePic;
    }

    public void setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
    }

    public String getIndustryLicenseImg() {
        return industryLicenseImg;
    }

    public void setIndustryLicenseImg(String industryLicenseImg) {
        this.industryLicenseImg = industryLicenseImg;
    }

    public int getIsOwnerPerson() {
        return isOwnerPerson;
    }

    public void setIsOwnerPerson(int isOwnerPerson) {
        this.isOwnerPerson = isOwnerPerson;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerIdCardNumber() {
        return ownerIdCardNumber;
    }

    public void setOwnerIdCardNumber(String ownerIdCardNumber) {
        this.ownerIdCardNumber = ownerIdCardNumber;
    }

    public String getOwnerIdCardFrontPic() {
        return ownerIdCardFrontPic;
    }

    public void setOwnerIdCardFrontPic(String ownerIdCardFrontPic) {
        this.ownerIdCardFrontPic = ownerIdCardFrontPic;
    }

    public String getOwnerIdCardBackPic() {
        return ownerIdCardBackPic;
    }

    public void setOwnerIdCardBackPic(String ownerIdCardBackPic) {
        this.ownerIdCardBackPic = ownerIdCardBackPic;
    }

    public String getCertificateOfProxyPic() {
        return certificateOfProxyPic;
    }

    public void setCertificateOfProxyPic(String certificateOfProxyPic) {
        this.certificateOfProxyPic = certificateOfProxyPic;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    /**
     * Returns the held object itself, not a copy, so changes made through the result are visible
     * in this bean.
     */
    public BindCardDTO getBindCardDTO() {
        return bindCardDTO;
    }

    /**
     * Stores the reference as given, and a null argument clears the nested card data.
     */
    public void setBindCardDTO(BindCardDTO bindCardDTO) {
        this.bindCardDTO = bindCardDTO;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public Integer getThreeSyndromesinOne() {
        return threeSyndromesinOne;
    }

    public void setThreeSyndromesinOne(Integer threeSyndromesinOne) {
        this.threeSyndromesinOne = threeSyndromesinOne;
    }
}
