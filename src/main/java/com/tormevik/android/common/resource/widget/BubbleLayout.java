/*
 * Draws a white rounded rectangle with a small upward-pointing triangle above it as the
 * container's own background, and leaves children to FrameLayout. The constructor turns fixed dp
 * sizes into pixels using display density for the radius, arrow height and arrow offset. It also
 * adds the arrow height to the top padding once, so children start below the triangle; a later
 * setPadding call replaces that extra space.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 气泡布局（引导提示框）：白色圆角背景，顶部带一个指向上方的小三角
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private final float arrowHeight;
    private final float arrowOffset;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 8 * density;
        arrowHeight = 8 * density;
        arrowOffset = 24 * density;
        paint.setColor(Color.WHITE);
        // FrameLayout skips onDraw by default, so without this the bubble shape would never be
        // painted.
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, arrowHeight, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Keeps the arrow clear of the rounded corner on narrow views: at density 2 the offset is
        // 48 and the arrow height 16, so a 60px-wide view puts the tip at min(48, 60-16-16) = 28.
        float arrowCenter = Math.min(arrowOffset, getWidth() - radius - arrowHeight);
        path.reset();
        path.moveTo(arrowCenter - arrowHeight, arrowHeight);
        path.lineTo(arrowCenter, 0);
        path.lineTo(arrowCenter + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
