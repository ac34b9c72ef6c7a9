/*
 * Serializable holder for ID card recognition output. It carries name, sex, nation, birth,
 * address, card number, validity start and end, issuing authority, and full URLs for the front and
 * back images. Every field except sex is text, and the class only stores what it is given, with no
 * parsing or checks.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 身份证识别结果
 */
public class OnIdCardResultVO implements Serializable {

    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private int sex;
    /**
     * 民族
     */
    private String nation;
    /**
     * 出生
     */
    private String birth;
    /**
     * 地址
     */
    private String address;
    /**
     * 身份证号码
     */
    private String idCard;
    /**
     * 身份证有效期起始时间
     */
    private String startDate;
    /**
     * 身份证有效期结束时间
     */
    private String expireDate;

    /**
     * 签发机关
     */
    private String authority;

    /**
     * 正面全Url
     */
    private String frontFullUrl;

    /**
     * 反面全Url
     */
    private String backFullUrl;

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    /**
     * The front and back image URLs are separate fields, so a capture of only one side leaves the
     * other null.
     */
    public String getBackFullUrl() {
        return backFullUrl;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * The validity dates are raw strings and are never parsed here, so comparing or formatting
     * them needs parsing elsewhere.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public String getFrontFullUrl() {
        return frontFullUrl;
    }

    /**
     * The card number is kept as a String, which preserves leading zeros and any letter in it that
     * a numeric type could not hold.
     */
    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    /**
     * sex is the only int field; this class defines no codes for it, and an unset value reads as
     * 0.
     */
    public int getSex() {
        return sex;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBackFullUrl(String backFullUrl) {
        this.backFullUrl = backFullUrl;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFrontFullUrl(String frontFullUrl) {
        this.frontFullUrl = frontFullUrl;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
