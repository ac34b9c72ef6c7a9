// Stand-in for the Tencent Cloud OCR SDK: a recognised licence plate.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class CarLicensePlateResult extends OcrResult {

    @SerializedName("Number")
    private String number;
    @SerializedName("Confidence")
    private int confidence;
    @SerializedName("Rect")
    private OcrRect rect;

    public String getNumber() {
        return number;
    }

    public int getConfidence() {
        return confidence;
    }

    public OcrRect getRect() {
        return rect;
    }
}
