/*
 * Holds the extra results of an ID card recognition as plain fields. Gson fills them through the
 * serialized names, and they are read back through getters and setters. toString prints every
 * field for logging.
 */
package com.tencent.ocr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdCardAdvancedInfo {

    /**
     * Each SerializedName gives the capitalised JSON key. The string fields start out empty, so a
     * key missing from the JSON leaves an empty string rather than null when Gson builds the
     * object through the default constructor.
     */
    @SerializedName("IdCard")
    private String idCard = "";
    @SerializedName("Portrait")
    private String portrait = "";
    @SerializedName("Quality")
    private String quality = "";
    @SerializedName("BorderCodeValue")
    private String borderCodeValue = "";
    /**
     * Unlike the strings, this list has no initial value, so it is null when the key is absent and
     * must be checked before iterating.
     */
    @SerializedName("WarnInfos")
    private List<Integer> warnInfos;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getBorderCodeValue() {
        return borderCodeValue;
    }

    public void setBorderCodeValue(String borderCodeValue) {
        this.borderCodeValue = borderCodeValue;
    }

    public List<Integer> getWarnInfos() {
        return warnInfos;
    }

    public void setWarnInfos(List<Integer> warnInfos) {
        this.warnInfos = warnInfos;
    }

    @Override
    public String toString() {
        return "IdCardAdvancedInfo{" +
                "idCard='" + idCard + '\'' +
                ", portrait='" + portrait + '\'' +
                ", quality='" + quality + '\'' +
                ", borderCodeValue='" + borderCodeValue + '\'' +
                ", warnInfos=" + warnInfos +
                '}';
    }
}
