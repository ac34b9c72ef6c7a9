// Stand-in for CircleProgress (com.littlejie.circleprogress): a ring drawn on a framework View.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A progress ring with the value (0..max) as a percentage and a unit text in its middle. */
public class CircleProgress extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float value;
    private float maxValue = 100f;
    private boolean showPercentage;
    private CharSequence unit = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is passed only to View; none of the library's own XML attributes (maximum
     * value, colours, sizes and so on) are read here, so those settings take effect only through
     * the setters.
     */
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float arcWidth = dp(10);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(arcWidth);
        bgPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(28));
        valuePaint.setColor(Color.BLACK);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextSize(sp(14));
        unitPaint.setColor(Color.GRAY);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setGradientColors(int[] gradientColors) {
        if (gradientColors != null && gradientColors.length > 0) {
            this.gradientColors = gradientColors.length == 1
                    ? new int[]{gradientColors[0], gradientColors[0]} : gradientColors.clone();
            updateShader();
            invalidate();
        }
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
        invalidate();
    }

    /**
     * The value is clamped and redrawn at once, whereas the library animates from the old value to
     * the new one.
     */
    public void setValue(float value) {
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) dp(150);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + ((w - getPaddingLeft() - getPaddingRight()) - size) / 2;
        float top = getPaddingTop() + ((h - getPaddingTop() - getPaddingBottom()) - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        updateShader();
    }

    private void updateShader() {
        if (arcRect.width() > 0) {
            arcPaint.setShader(new SweepGradient(arcRect.centerX(), arcRect.centerY(), gradientColors, null));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, 0, 360, false, bgPaint);
        float sweep = maxValue <= 0 ? 0 : 360f * value / maxValue;
        canvas.save();
        canvas.rotate(-90, arcRect.centerX(), arcRect.centerY());
        canvas.drawArc(arcRect, 0, sweep, false, arcPaint);
        canvas.restore();
        String text = showPercentage ? Math.round(maxValue <= 0 ? 0 : value * 100 / maxValue) + "%"
                : String.valueOf(Math.round(value));
        float cy = arcRect.centerY();
        canvas.drawText(text, arcRect.centerX(), cy, valuePaint);
        canvas.drawText(unit.toString(), arcRect.centerX(), cy + unitPaint.getTextSize() * 1.5f, unitPaint);
    }
}
