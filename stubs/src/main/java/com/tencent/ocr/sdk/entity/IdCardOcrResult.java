// Stand-in for the Tencent Cloud OCR SDK: the fields read from one side of a Chinese ID card.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrResult extends OcrResult {

    /** Front side. */
    @SerializedName("Name")
    private String name;
    @SerializedName("Sex")
    private String sex;
    @SerializedName("Nation")
    private String nation;
    @SerializedName("Birth")
    private String birth;
    @SerializedName("Address")
    private String address;
    @SerializedName("IdNum")
    private String idNum;
    /** Back side. */
    @SerializedName("Authority")
    private String authority;
    @SerializedName("ValidDate")
    private String validDate;
    /** JSON with the cropped card/portrait images, quality and warnings. */
    @SerializedName("AdvancedInfo")
    private String advancedInfo;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getAdvancedInfo() {
        return advancedInfo;
    }
}
