// Stand-in for the Tencent Cloud OCR SDK: what a scan produced besides the parsed result (request id, captured image, error).
package com.tencent.ocr.sdk.entity;

import com.tencent.ocr.sdk.common.OcrType;

public class OcrProcessResult {

    /** Id of the recognition request; empty when no request was sent. */
    public String requestId = "";
    /** The captured image as base64. */
    public String imageBase64Str;
    public OcrType ocrType;
    public String errorCode;
    public String errorMessage;

    public String getRequestId() {
        return requestId;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }
}
