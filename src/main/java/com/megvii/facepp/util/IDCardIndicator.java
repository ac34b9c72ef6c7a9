/*
 * Draws a scanning guide over a camera view. On each layout pass it places a fixed-size frame,
 * centred across the width and at fixed distances from the top, and reports it to an optional
 * listener. On each draw it darkens everything outside the frame and then stretches the frame
 * bitmap into it. getPosition turns the same frame into fractions of the view size, so its result
 * has meaning only after layout has run.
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

public class IDCardIndicator extends View {
    private Bitmap rectBitmap;
    private Context context = null;
    private Rect rect = null;
    private Paint paint = null;
    /**
     * Called on every layout pass with the same Rect instance, which the view keeps reusing, so a
     * listener that stores it will see later changes.
     */
    public OnDrawRectInitedListener listener;

    public IDCardIndicator(Context context) {
        super(context);

        initView(context);
    }

    public IDCardIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initView(context);
    }

    public IDCardIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        initView(context);
    }

    /**
     * Decodes the default frame bitmap here; setRectBitmapResId can replace it later.
     */
    private void initView(Context context) {
        this.context = context;
        if (rectBitmap == null){
            rectBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_scan_idcard_front);
        }
        rect = new Rect();
        paint = new Paint();
    }

    /**
     * Covers the area outside rect with four bands: full-width strips above and below it, and side
     * strips limited to its height, so no area is painted twice. Alpha 0xA6 leaves the preview
     * partly visible.
     */
    private void drawMask(Canvas canvas) {
        paint.reset();
        paint.setColor(0xA6000000);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Rect rectTop = new Rect(0,0, getWidth(), rect.top);
        canvas.drawRect(rectTop, paint);

        Rect rectRight = new Rect(rect.right,rect.top, getWidth(), rect.bottom);
        canvas.drawRect(rectRight, paint);

        Rect rectBottom = new Rect(0,rect.bottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, paint);

        Rect rectLeft = new Rect(0,rect.top, rect.left, rect.bottom);
        canvas.drawRect(rectLeft, paint);
    }

    private void drawBitmapBorder(Canvas canvas) {
        // 绘制边框
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawBitmap(rectBitmap, null, rect, paint);
    }

    /**
     * Before the first layout the width, height and rect are all 0, so each float division is 0/0
     * and yields NaN instead of throwing.
     */
    public RectF getPosition(){
        RectF rectF = new RectF();
        rectF.left = ((float)rect.left)/getWidth();
        rectF.top =  ((float)rect.top)/getHeight();
        rectF.right =  ((float)rect.right)/getWidth();
        rectF.bottom = ((float)rect.bottom)/getHeight();
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMask(canvas);
        drawBitmapBorder(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int rectWidth = DensityUtil.dpToPx(context, 296);
        int rectHeight = DensityUtil.dpToPx(context, 481);

        // Centring uses the view's width.
        rect.left = (right - left - rectWidth) / 2;
        // Top and bottom are fixed offsets from the view's top, 481dp apart to match rectHeight,
        // so the frame is not centred vertically. At a 3x scale in a 1080-pixel-wide view, 296dp
        // is 888px, which gives left 96 and right 984.
        rect.top = DensityUtil.dpToPx(context, 77);
        rect.right = (right - left) - (right - left - rectWidth) / 2;
        rect.bottom = DensityUtil.dpToPx(context, 558);

        if (listener != null){
            listener.onRectInited(rect);
        }
        Log.e("IDCardIndicator", rect.toString());
    }

    public interface OnDrawRectInitedListener{
        void onRectInited(Rect rect);
    }

    public void setOnDrawRectInitedListener(OnDrawRectInitedListener onDrawRectInitedListener){
        this.listener = onDrawRectInitedListener;
    }

    /**
     * Does not invalidate, so the new bitmap shows only on the next redraw.
     */
    public void setRectBitmapResId(int resId){
        rectBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
