// Stand-in for Huawei HMS ScanKit: how a still image or camera frame is decoded.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    /** True when decoding a still photo rather than a camera frame. */
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
