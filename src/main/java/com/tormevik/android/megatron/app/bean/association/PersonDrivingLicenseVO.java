/*
 * Holds one driving licence record for a person, nested in EntPersonDetailsVO: class code,
 * validity window, first-issue year, front and back picture references and a list of extra fields.
 * All values are plain strings or a list stored and returned as given.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class PersonDrivingLicenseVO implements Serializable {

    private String              licenseClassCode;       /* 准驾车型  */
    /**
     * The value is a String even though it holds milliseconds, so callers must parse it before
     * comparing dates; it is null until set.
     */
    private String              licenseStartTime;       /* 有效期起,毫秒值  */
    /**
     * It pairs with licenseStartTime to form the validity window, and nothing here checks that the
     * end comes after the start.
     */
    private String              licenseEndTime;         /* 有效期止,毫秒值  */
    /**
     * The year is kept as text rather than a number.
     */
    private String              dateOfFirstIssue;       /* 初次领证年份  */
    private String              picUrl1;                /* 驾驶证正面照  */
    private String              picUrl2;                /* 驾驶证反面照  */
    /**
     * This is the same list type as the person-level extraInfo, so licence extra fields are held
     * apart from the person's own.
     */
    private List<ExtraInfoVO>   extraInfo;              /* 扩展信息  */

    public String getDateOfFirstIssue() {
        return dateOfFirstIssue;
    }

    public List<ExtraInfoVO> getExtraInfo() {
        return extraInfo;
    }

    public String getLicenseClassCode() {
        return licenseClassCode;
    }

    public String getLicenseEndTime() {
        return licenseEndTime;
    }

    public String getLicenseStartTime() {
        return licenseStartTime;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setDateOfFirstIssue(String dateOfFirstIssue) {
        this.dateOfFirstIssue = dateOfFirstIssue;
    }

    public void setExtraInfo(List<ExtraInfoVO> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLicenseClassCode(String licenseClassCode) {
        this.licenseClassCode = licenseClassCode;
    }

    public void setLicenseEndTime(String licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
    }

    public void setLicenseStartTime(String licenseStartTime) {
        this.licenseStartTime = licenseStartTime;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

}
