// Stand-in for the Megvii Face++ ID card detector: no detection model runs here, so no frame is ever found to hold a card.
package com.megvii.idcard.sdk;

import android.content.Context;

public class IDCard {

    private IDCardConfig config = new IDCardConfig();
    private boolean initialized;

    /** Loads the detection model; returns 0 on success. */
    public int init(Context context, byte[] model) {
        initialized = model != null;
        return initialized ? 0 : -1;
    }

    public IDCardConfig getFaceppConfig() {
        return config;
    }

    public void setFaceppConfig(IDCardConfig config) {
        this.config = config;
    }

    /** Looks for a card in an NV21 preview frame; here every score stays 0 (no card found). */
    public IDCardDetect detect(byte[] data, int width, int height, int imageMode) {
        return new IDCardDetect();
    }

    /** Judges facula (glare) and shadow on the last detected card; with no card nothing passes. */
    public IDCardQuality CalculateQuality(float resolutionRatio) {
        return new IDCardQuality();
    }

    public void release() {
        initialized = false;
    }

    /** Detection settings: orientation, glare/shadow area thresholds and the region of interest. */
    public static class IDCardConfig {
        public int orientation;
        public float shadowAreaTh;
        public float faculaAreaTh;
        public int roi_left;
        public int roi_top;
        public int roi_right;
        public int roi_bottom;
    }

    /** Scores of one frame: card inside the guide box, looks like an ID card, sharpness. */
    public static class IDCardDetect {
        public float inBound;
        public float isIdcard;
        public float clear;
    }

    /** Glare and shadow check of a detected card. */
    public static class IDCardQuality {
        public boolean isfaculaePass;
        public boolean isShadowPass;
        public android.graphics.PointF[][] faculaes = new android.graphics.PointF[0][];
        public android.graphics.PointF[][] Shadows = new android.graphics.PointF[0][];
    }
}
