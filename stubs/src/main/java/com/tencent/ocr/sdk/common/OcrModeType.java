// Stand-in for the Tencent Cloud OCR SDK: how the scan screen captures (automatic detection, manual shot).
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    OCR_DETECT_AUTO_MANUAL
}
