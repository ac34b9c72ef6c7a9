/*
 * Draws a scanning guide for license photos, with two modes chosen by licenseType on each draw. In
 * the default mode, onLayout centres a fixed frame in the view, and onDraw darkens everything
 * outside it and stretches the frame bitmap into it. For the hand-held ID card front key, onDraw
 * instead darkens only fixed top and bottom bands and draws a smaller frame that it computes
 * itself. getPosition always reports the frame from onLayout.
 */
package com.megvii.facepp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.megvii.facepp.R;
import com.megvii.facepp.bean.LicenseType;

public class LicenseIndicator extends View {
    private Bitmap rectBitmap;
    private Context context = null;
    private Rect rect = null;
    private Paint paint = null;
    /**
     * Compared against the key strings of LicenseType; null or any other key selects the default
     * mode.
     */
    private String licenseType;

    public LicenseIndicator(Context context) {
        super(context);
        initView(context);
    }

    public LicenseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LicenseIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        if (rectBitmap == null) {
            rectBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_scan_driver_license_rect);
        }
        rect = new Rect();
        paint = new Paint();
    }

    private void drawMask(Canvas canvas) {
        paint.reset();
        paint.setColor(0xA6000000);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Rect rectTop = new Rect(0, 0, getWidth(), rect.top);
        canvas.drawRect(rectTop, paint);

        Rect rectRight = new Rect(rect.right, rect.top, getWidth(), rect.bottom);
        canvas.drawRect(rectRight, paint);

        Rect rectBottom = new Rect(0, rect.bottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, paint);

        Rect rectLeft = new Rect(0, rect.top, rect.left, rect.bottom);
        canvas.drawRect(rectLeft, paint);
    }

    /**
     * paint is not reset here, so settings left by drawMask, which onDraw runs first, carry into
     * this bitmap draw.
     */
    private void drawBitmapBorder(Canvas canvas) {
        // 绘制边框
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawBitmap(rectBitmap, null, rect, paint);
    }

    /**
     * Returns fractions of the view size taken from the onLayout frame. Before the first layout
     * every value is NaN because the view size is still 0.
     */
    public RectF getPosition() {
        RectF rectF = new RectF();
        rectF.left = ((float) rect.left) / getWidth();
        rectF.top = ((float) rect.top) / getHeight();
        rectF.right = ((float) rect.right) / getWidth();
        rectF.bottom = ((float) rect.bottom) / getHeight();
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // equals is called on the constant's key, so a null licenseType falls through to the
        // default mode without an exception.
        if (LicenseType.HAND_ID_CARD_FRONT.getValue().equals(licenseType)) {
            int topMaskHeight = DensityUtil.dpToPx(context, 67);
            int bottomMaskHeight = DensityUtil.dpToPx(context, 95);

            paint.reset();
            paint.setColor(0xA6000000);
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            // Only these two full-width bands are darkened; the sides stay clear in this mode.
            Rect rectTop = new Rect(0, 0, getWidth(), topMaskHeight);
            canvas.drawRect(rectTop, paint);

            Rect rectBottom = new Rect(0, getHeight() - bottomMaskHeight, getWidth(), getHeight());
            canvas.drawRect(rectBottom, paint);

            // 绘制边框
            paint.reset();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            int rectWidth = DensityUtil.dpToPx(context, 253);
            int rectHeight = DensityUtil.dpToPx(context, 361);

            // This local rect hides the field, so the frame drawn here is never stored and
            // getPosition keeps returning the onLayout frame. At a 3x scale in a 1080-pixel-wide
            // view: left is (1080 - 759) / 2 = 160 with integer division, top is 201 + 111 = 312,
            // right is 919, and bottom is 312 + 1083 = 1395.
            Rect rect = new Rect();
            rect.left = (getWidth() - rectWidth) / 2;
            rect.top = topMaskHeight + DensityUtil.dpToPx(context, 37f);
            rect.right = rect.left + rectWidth;
            rect.bottom = rect.top + rectHeight;

            canvas.drawBitmap(rectBitmap, null, rect, paint);
        } else {
            drawMask(canvas);
            drawBitmapBorder(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 计算居中的检测框位置
        int rectWidth = DensityUtil.dpToPx(context, 260);
        // Centring uses the view's width and height. At 3x in a 1080×1920
        // view this gives left 150, top 360, right 930, bottom 1560.
        int rectHeight = DensityUtil.dpToPx(context, 400);
        // Both margins use the same rounded-down half, so when the leftover space is odd the frame
        // comes out one pixel wider or taller than requested.
        rect.left = (right - left - rectWidth) / 2;
        rect.top = (bottom - top - rectHeight) / 2;
        rect.right = (right - left) - (right - left - rectWidth) / 2;
        rect.bottom = (bottom - top) - (bottom - top - rectHeight) / 2;

        Log.e("LicenseIndicator", rect.toString());
    }

    /**
     * Not followed by invalidate, so a new mode shows only on the next redraw. Pass a LicenseType
     * key, such as the value of HAND_ID_CARD_FRONT.
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Also does not invalidate; both modes use the new bitmap from the next draw.
     */
    public void setRectBitmapResId(int resId){
        rectBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
