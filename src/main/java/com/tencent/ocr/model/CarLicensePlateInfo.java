/*
 * Holds one recognised licence plate: its number, an int confidence, its position as an OcrRect
 * and the image as a base64 string. Callers fill it through setters and read it through getters,
 * with nothing validated.
 */
package com.tencent.ocr.model;

import com.tencent.ocr.sdk.entity.OcrRect;

/**
 *
 * <p>
 *      车牌信息
 */

public class CarLicensePlateInfo {
    /** 车牌号 */
    private String    number;
    /** 置信度 */
    private int       confidence = 0;
    /** 车牌坐标 */
    private OcrRect rect;
    /** 图片的base64码 */
    private String imageBase64Str;

    /**
     * Starts at 0, so an object whose confidence was never set reports 0; no range is enforced.
     */
    public int getConfidence() {
        return confidence;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public String getNumber() {
        return number;
    }

    public OcrRect getRect() {
        return rect;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRect(OcrRect rect) {
        this.rect = rect;
    }

    /**
     * Leaves out imageBase64Str, so logging this object does not print the image data; rect is
     * joined by string concatenation, which prints null when no rect was set.
     */
    @Override
    public String toString() {
        return "CarLicensePlateInfo{" + "number='" + number + '\'' + ", confidence=" + confidence + ", rect="
                + rect + '}';
    }
}
