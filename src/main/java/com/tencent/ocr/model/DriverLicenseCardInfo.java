/*
 * Holds the fields read from a driver licence: personal details, validity dates, card and archive
 * numbers, back-side values, recognition warnings and image locations. It is a plain container
 * filled through setters and read through getters, with no parsing or checks. It implements
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing fields changes it; the lists stored here must also be serializable for
 * serialization to succeed.
 */
package com.tencent.ocr.model;

import java.io.Serializable;
import java.util.List;

/**
 *
 * <p>
 *  驾驶证信息
 */

public class DriverLicenseCardInfo implements Serializable {
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private String sex;
    /**
     * 国籍
     */
    private String nationality;
    /**
     * 住址
     */
    private String address;
    /**
     * 出生日期
     */
    private String dateOfBirth;
    /**
     * 初次领证日期
     */
    private String dateOfFirstIssue;
    /**
     * 准驾车型
     */
    private String classType;
    /**
     * 有效期限起始日期
     */
    private String startDate;
    /**
     * 有效期限截至日期
     */
    private String endDate;
    /**
     * 证号
     */
    private String cardCode;
    /**
     * 档案编号
     */
    private String archivesCode;
    /**
     * 记录
     */
    private String record;
    /**
     * 签发机关
     */
    private String issuingAuthority;

    /**
     * 证号
     */
    private String backCardCode;
    /**
     * 名字
     */
    private String backName;

    /**
     * 识别警告码信息列表
     */
    private List<Integer> recognizeWarnCode;
    /**
     * 识别警告码对应文案
     */
    private List<String>  recognizeWarnMsg;

    /** 存储在本地的原图的路径 */
    private String frontImageSrc;
    /** 存储在本地的原图的路径 */
    private String backImageSrc;
    /** 存储在对象存储上裁剪后正面的照片的地址 */
    private String remoteFrontImageSrc;
    /** 存储在对象存储上裁剪后反面的照片的地址 */
    private String remoteBackImageSrc;

    /**
     * Each getter returns exactly what its setter stored, and returns null if that setter was
     * never called.
     */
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

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Dates are kept as the text supplied, without parsing, so their format depends wholly on the
     * caller.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfFirstIssue() {
        return dateOfFirstIssue;
    }

    public void setDateOfFirstIssue(String dateOfFirstIssue) {
        this.dateOfFirstIssue = dateOfFirstIssue;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Start and end of validity are separate strings; nothing checks that the end comes after the
     * start.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    /**
     * The local path of the original image is kept apart from remoteFrontImageSrc, the
     * object-storage address of the cropped copy; setting one leaves the other unchanged.
     */
    public String getFrontImageSrc() {
        return frontImageSrc;
    }

    public void setFrontImageSrc(String frontImageSrc) {
        this.frontImageSrc = frontImageSrc;
    }

    public String getBackImageSrc() {
        return backImageSrc;
    }

    public void setBackImageSrc(String backImageSrc) {
        this.backImageSrc = backImageSrc;
    }

    public String getRemoteFrontImageSrc() {
        return remoteFrontImageSrc;
    }

    public void setRemoteFrontImageSrc(String remoteFrontImageSrc) {
        this.remoteFrontImageSrc = remoteFrontImageSrc;
    }

    public String getRemoteBackImageSrc() {
        return remoteBackImageSrc;
    }

    public void setRemoteBackImageSrc(String remoteBackImageSrc) {
        this.remoteBackImageSrc = remoteBackImageSrc;
    }

    /**
     * Back-side card number and name are stored apart from cardCode and name, so both sides'
     * readings are kept even when they differ.
     */
    public String getBackCardCode() {
        return backCardCode;
    }

    /**
     * The parameter is named cardCode, yet only backCardCode is written; the front-side cardCode
     * field keeps its value.
     */
    public void setBackCardCode(String cardCode) {
        this.backCardCode = cardCode;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public void setRecognizeWarnCode(List<Integer> recognizeWarnCode) {
        this.recognizeWarnCode = recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    /**
     * Nothing ties this list to recognizeWarnCode; their lengths and order are the caller's
     * responsibility.
     */
    public void setRecognizeWarnMsg(List<String> recognizeWarnMsg) {
        this.recognizeWarnMsg = recognizeWarnMsg;
    }
}
