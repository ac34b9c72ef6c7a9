/*
 * Draws a 270-degree arc and keeps turning it by redrawing itself on each animation frame. The
 * angle moves with real elapsed time rather than a fixed step per frame, so a slow frame turns it
 * further instead of slowing the spin. Each draw schedules the next frame only while the view is
 * visible, and becoming visible again restarts the loop.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A spinning arc shown while the chat connects. It spins only while visible.
 */
public class ProgressWheel extends View {
    /** Degrees turned per second. */
    private static final float SPIN_SPEED = 230f;
    /**
     * Sweep of the drawn arc in degrees; the remaining 90 are left open.
     */
    private static final float ARC_LENGTH = 270f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private float barWidth;
    private float progress;
    /**
     * Uptime of the previous frame; 0 means no frame yet, so the first frame draws without
     * advancing.
     */
    private long lastTimeAnimated;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFFF66E2C);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc fits a centred square the size of the shorter content side, inset by the bar
        // width. Example: 100x60 with no padding and a 6px bar gives size 60, with bounds from
        // (26, 6) to (74, 54).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f + barWidth;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f + barWidth;
        circleBounds.set(left, top, left + size - 2 * barWidth, top + size - 2 * barWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastTimeAnimated != 0) {
            // Example: 16ms after the last frame, the arc turns 230 × 16 / 1000 = 3.68 degrees;
            // the modulo keeps the angle within one turn.
            progress = (progress + SPIN_SPEED * (now - lastTimeAnimated) / 1000f) % 360f;
        }
        lastTimeAnimated = now;
        // The -90 starts the arc at the top, since Canvas angles start at three o'clock.
        canvas.drawArc(circleBounds, progress - 90, ARC_LENGTH, false, barPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Resets the clock so the time spent hidden doesn't make the arc jump, and restarts
            // the drawing loop.
            lastTimeAnimated = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
