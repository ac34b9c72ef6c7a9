/*
 * FrameLayout that draws a soft rounded-corner shadow behind its content. Each side that shows a
 * shadow gets padding equal to the shadow radius, and onDraw fills the padded inner rectangle with
 * a white shape whose shadow spreads into that padding. setShadowShow changes the sides, then
 * redoes the padding and redraws.
 */
package com.tormevik.android.common.resource.ui.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的 FrameLayout：在打开阴影的各边留出阴影宽度的内边距，并在内容背后绘制圆角阴影
 */
public class MyShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;
    private boolean leftShow = true;
    private boolean topShow = true;
    private boolean rightShow = true;
    private boolean bottomShow = true;

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 6 dp blur; at density 2 this is 12 px, which is also the padding on each shadowed side.
        shadowRadius = 6 * density;
        cornerRadius = 8 * density;
        shadowPaint.setColor(Color.WHITE);
        // A translucent black shadow with no offset, so it spreads evenly around the shape.
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, 0x2A000000);
        // A software layer is used so the paint's shadow layer is drawn on the shape; hardware
        // acceleration does not draw it on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; without this the shadow would never be drawn.
        setWillNotDraw(false);
        // Replaces any padding given in XML, here and on each setShadowShow call.
        applyPadding();
    }

    /**
     * 设置各边是否显示阴影
     */
    public void setShadowShow(boolean left, boolean top, boolean right, boolean bottom) {
        leftShow = left;
        topShow = top;
        rightShow = right;
        bottomShow = bottom;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        // A fractional radius is truncated to whole pixels.
        int size = (int) shadowRadius;
        setPadding(leftShow ? size : 0, topShow ? size : 0, rightShow ? size : 0, bottomShow ? size : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftShow || topShow || rightShow || bottomShow) {
            // At density 2 a 200 × 100 view with all sides on gives the rectangle (12, 12, 188,
            // 88); a side turned off lets the shape reach that edge, where its shadow is cut off
            // by the view bounds.
            shadowRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        }
        // Drawn after the shadow, so content and child views sit on top of it.
        super.onDraw(canvas);
    }
}
