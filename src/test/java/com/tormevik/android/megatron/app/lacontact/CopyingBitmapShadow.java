package com.tormevik.android.megatron.app.lacontact;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Robolectric's bitmaps with one platform rule restored: a whole, untransformed copy of a mutable bitmap (a view's
 * drawing cache, which the view recycles once its cache is turned off again) is a new bitmap, as on a device; the
 * host hands back the source itself.
 */
@Implements(Bitmap.class)
public class CopyingBitmapShadow extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (src.isMutable() && x == 0 && y == 0 && width == src.getWidth() && height == src.getHeight()
                && (matrix == null || matrix.isIdentity())) {
            return src.copy(src.getConfig(), false);
        }
        return ShadowLegacyBitmap.createBitmap(src, x, y, width, height, matrix, filter);
    }
}
