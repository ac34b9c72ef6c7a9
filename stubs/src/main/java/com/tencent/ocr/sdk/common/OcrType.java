// Stand-in for the Tencent Cloud OCR SDK: the kinds of card/plate recognition a scan can ask for.
package com.tencent.ocr.sdk.common;

public enum OcrType {
    COMMON_OCR,
    IDCardOCR_FRONT,
    IDCardOCR_BACK,
    VehicleLicenseOCR_FRONT,
    VehicleLicenseOCR_BACK,
    DriverLicenseOCR_FRONT,
    DriverLicenseOCR_BACK,
    LicensePlateOCR
}
