// Stand-in for the Tencent Cloud OCR SDK: the fields read from a driving licence (main page and back page).
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverLicenseCardResult extends OcrResult {

    @SerializedName("Name")
    private String name;
    @SerializedName("Sex")
    private String sex;
    @SerializedName("Nationality")
    private String nationality;
    @SerializedName("Address")
    private String address;
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @SerializedName("DateOfFirstIssue")
    private String dateOfFirstIssue;
    @SerializedName("Class")
    private String classType;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("CardCode")
    private String cardCode;
    @SerializedName("ArchivesCode")
    private String archivesCode;
    @SerializedName("Record")
    private String record;
    @SerializedName("IssuingAuthority")
    private String issuingAuthority;
    @SerializedName("BackPageName")
    private String backPageName;
    @SerializedName("BackPageCardCode")
    private String backPageCardCode;
    @SerializedName("RecognizeWarnCode")
    private List<Integer> recognizeWarnCode;
    @SerializedName("RecognizeWarnMsg")
    private List<String> recognizeWarnMsg;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNationality() {
        return nationality;
    }

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfFirstIssue() {
        return dateOfFirstIssue;
    }

    public String getClassType() {
        return classType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getRecord() {
        return record;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getBackPageName() {
        return backPageName;
    }

    public String getBackPageCardCode() {
        return backPageCardCode;
    }

    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }
}
