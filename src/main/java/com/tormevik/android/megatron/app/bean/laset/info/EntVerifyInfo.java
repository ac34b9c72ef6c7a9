/*
 * Holds one enterprise verification record as plain mutable state: registration and licence data
 * for the enterprise and its owner, location codes, picture references, and audit result fields
 * such as a failure message and an audit time. Each field is private and has a plain getter and
 * setter with no checks, so any value, null included, is stored and returned unchanged. The class
 * is Serializable but declares no serialVersionUID, so its stream identity comes from the class
 * shape. Adding, removing or retyping a field therefore stops copies written under the old shape
 * from being read back.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class EntVerifyInfo implements Serializable {

    /**
     * Every field starts as null and stays null until a setter or a deserializer fills it, so
     * callers must null-check before using any of them.
     */
    private String uniformCreditCode;

    private String provinceCode;

    private String cityCode;

    private String districtCode;

    private String address;

    private String entName;

    /**
     * merchantType is held as a String rather than a number, so callers must compare it with
     * string equality, not numeric checks.
     */
    private String merchantType;

    /**
     * The picture fields hold only strings; the bean never loads, fetches or checks the image they
     * point to.
     */
    private String ownerIdCardBackPic;

    private String ownerIdCardFrontPic;

    private String ownerIdCardNumber;

    private String ownerName;

    /**
     * threeSyndromesinOne is a boxed Integer, so unlike an int it reads as null when unset, and
     * unboxing it into an int without a null check throws NullPointerException.
     */
    private Integer threeSyndromesinOne;

    private String uniformCreditCodePic;

    private String entTypeName;

    private String businessLicensePic;

    private String failMessage;

    /**
     * auditTime is kept as raw text, so no date parsing or format check happens here; any sorting
     * or display must parse it first.
     */
    private String auditTime;

    /**
     * city is stored apart from cityCode and regionCode, and no setter updates the others, so the
     * caller alone keeps them consistent.
     */
    private String city;

    private String regionCode;

    public String getAddress() {
        return address;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getBusinessLicensePic() {
        return businessLicensePic;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntTypeName() {
        return entTypeName;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public String getMerchantType() {
        return merchantType;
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Returns the boxed value exactly as stored, which may be null.
     */
    public Integer getThreeSyndromesinOne() {
        return threeSyndromesinOne;
    }

    public String getUniformCreditCode() {
        return uniformCreditCode;
    }

    public String getUniformCreditCodePic() {
        return uniformCreditCodePic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntTypeName(String entTypeName) {
        this.entTypeName = entTypeName;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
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

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setThreeSyndromesinOne(Integer threeSyndromesinOne) {
        this.threeSyndromesinOne = threeSyndromesinOne;
    }

    public void setUniformCreditCode(String uniformCreditCode) {
        this.uniformCreditCode = uniformCreditCode;
    }

    public void setUniformCreditCodePic(String uniformCreditCodePic) {
        this.uniformCreditCodePic = uniformCreditCodePic;
    }
}
