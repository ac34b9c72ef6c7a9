// Stand-in for Huawei HMS ScanKit: colours and logo of a generated code image.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Color;

public class HmsBuildBitmapOption {

    public final int bitmapColor;
    public final int bitmapBackgroundColor;
    public final Bitmap qrLogoBitmap;

    private HmsBuildBitmapOption(Creator creator) {
        this.bitmapColor = creator.bitmapColor;
        this.bitmapBackgroundColor = creator.bitmapBackgroundColor;
        this.qrLogoBitmap = creator.qrLogoBitmap;
    }

    public static class Creator {
        private int bitmapColor = Color.BLACK;
        private int bitmapBackgroundColor = Color.WHITE;
        private Bitmap qrLogoBitmap;

        public Creator setBitmapColor(int color) {
            this.bitmapColor = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            this.bitmapBackgroundColor = color;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.qrLogoBitmap = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
