/*
 * Holds the ID card fields read from the front and back sides, plus the local paths of both saved
 * scan images. DataConVertUtils.resultToIdCardInfo fills it one side at a time. It is
 * Serializable, but advancedInfo is transient, so a serialized copy comes back with it null.
 */
package com.tencent.ocr.model;

import java.io.Serializable;

/**
 * 身份证信息: the fields read from one or both sides of an ID card, plus the local paths of the
 * saved scan images.
 */
public class IdCardInfo implements Serializable {
    /** 姓名 */
    private String name;
    /** 性别 */
    private String sex;
    /** 民族 */
    private String nation;
    /** 出生日期 */
    private String birth;
    /** 住址 */
    private String address;
    /** 身份证号 */
    private String idNum;
    /** 签发机关 */
    private String authority;
    /** 有效期限 */
    private String validDate;
    /** 扩展信息 (裁剪图片、告警码) */
    private transient IdCardAdvancedInfo advancedInfo;
    /** 存储在本地的正面原图的路径 */
    private String frontImageSrc;
    /** 存储在本地的反面原图的路径 */
    private String backImageSrc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * This is null after deserialization and before any result with extra info has been converted.
     * It is also null when the last such text failed to parse.
     */
    public IdCardAdvancedInfo getAdvancedInfo() {
        return advancedInfo;
    }

    public void setAdvancedInfo(IdCardAdvancedInfo advancedInfo) {
        this.advancedInfo = advancedInfo;
    }

    public String getFrontImageSrc() {
        return frontImageSrc;
    }

    /**
     * resultToIdCardInfo never sets the two image paths; they keep whatever is set through these
     * setters.
     */
    public void setFrontImageSrc(String frontImageSrc) {
        this.frontImageSrc = frontImageSrc;
    }

    public String getBackImageSrc() {
        return backImageSrc;
    }

    public void setBackImageSrc(String backImageSrc) {
        this.backImageSrc = backImageSrc;
    }

    @Override
    public String toString() {
        // Lists every field except advancedInfo.
        return "IdCardInfo{" + "name='" + name + '\'' + ", sex='" + sex + '\'' + ", nation='" + nation + '\''
                + ", birth='" + birth + '\'' + ", address='" + address + '\'' + ", idNum='" + idNum + '\''
                + ", authority='" + authority + '\'' + ", validDate='" + validDate + '\''
                + ", frontImageSrc='" + frontImageSrc + '\'' + ", backImageSrc='" + backImageSrc + '\'' + '}';
    }
}
