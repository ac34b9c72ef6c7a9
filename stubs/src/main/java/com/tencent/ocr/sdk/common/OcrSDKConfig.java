// Stand-in for the Tencent Cloud OCR SDK: the settings a scan session is initialised with.
package com.tencent.ocr.sdk.common;

public class OcrSDKConfig {

    /** Milliseconds the automatic capture waits before offering the manual shot. */
    public int autoTimeout;

    private OcrType ocrType;
    private OcrModeType modeType;

    private OcrSDKConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OcrType getOcrType() {
        return ocrType;
    }

    public OcrModeType getModeType() {
        return modeType;
    }

    public static class Builder {
        private OcrType ocrType;
        private OcrModeType modeType;

        public Builder setOcrType(OcrType ocrType) {
            this.ocrType = ocrType;
            return this;
        }

        public Builder setModeType(OcrModeType modeType) {
            this.modeType = modeType;
            return this;
        }

        public OcrSDKConfig build() {
            OcrSDKConfig config = new OcrSDKConfig();
            config.ocrType = ocrType;
            config.modeType = modeType;
            return config;
        }
    }
}
