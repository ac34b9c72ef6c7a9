/*
 * Two string constants, "Driver" and "Ent", naming recognition source types.
 */
package com.tencent.ocr.bean;

public interface OCRSourceType {
    /** 驾驶证识别 */
    public final static String TYPE_DRIVER = "Driver";

    /** 营业执照识别 */
    public final static String TYPE_ENT = "Ent";
}
