// Stand-in for the Tencent Cloud OCR SDK: receives the outcome of one scan, parsed into the requested result class.
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;

public interface ISdkOcrEntityResultListener<T extends OcrResult> {

    void onProcessSucceed(T result, OcrProcessResult processResult);

    void onProcessFailed(String errorCode, String message, OcrProcessResult processResult);
}
