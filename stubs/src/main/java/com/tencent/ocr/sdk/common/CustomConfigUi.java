// Stand-in for the Tencent Cloud OCR SDK: the look of the scan screen a scan is started with (none here, as no scan screen runs).
package com.tencent.ocr.sdk.common;

public class CustomConfigUi {
}
