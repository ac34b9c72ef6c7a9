// Stand-in for the Tencent Cloud OCR SDK: the common part of a recognition result.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class OcrResult {

    @SerializedName("RequestId")
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
