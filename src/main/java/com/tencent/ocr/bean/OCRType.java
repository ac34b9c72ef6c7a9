/*
 * Int constants 1 to 3 for identity card, driver and vehicle licences.
 */
package com.tencent.ocr.bean;

public interface OCRType {
    /** 身份证 */
    int typeIDCard = 1;
    /** 驾驶证 */
    int typeDriverLicense = 2;
    /** 行驶证 */
    int typeVehicleLicense = 3;
}
