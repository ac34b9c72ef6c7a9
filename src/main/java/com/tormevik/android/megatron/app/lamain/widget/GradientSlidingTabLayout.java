/*
 * Extends SlidingTabLayout with a vertical blue-to-red linear gradient and a matrix. On every
 * draw, the matrix is reset, shifted horizontally by the current scroll offset and set as the
 * gradient's local matrix, and then the normal tab drawing runs. Each constructor builds the
 * gradient and matrix through init. setIndicatorColors only stores the two colors in fields.
 */
package com.tormevik.android.megatron.app.lamain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

public class GradientSlidingTabLayout extends SlidingTabLayout {

    private Matrix mGradientMatrix;
    private LinearGradient mLinearGradient;

    private int startColor;
    private int endColor;

    private void init() {
        // The gradient runs vertically from y 0 to the height returned when init runs, clamping
        // beyond its ends.
        mLinearGradient = new LinearGradient(0, 0, 0, getHeight(),
                Color.BLUE, Color.RED, Shader.TileMode.CLAMP);
        mGradientMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resetting first keeps the offset from accumulating across frames: with scrollX 120, the
        // translation is exactly 120 on every draw, not 240 on the second.
        mGradientMatrix.reset();
        mGradientMatrix.postTranslate(getScrollX(), 0);
        mLinearGradient.setLocalMatrix(mGradientMatrix);

        Paint paint = new Paint();
        paint.setShader(mLinearGradient);

        super.onDraw(canvas);
    }

    public void setIndicatorColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public GradientSlidingTabLayout(Context context) {
        super(context);
        init();
    }

    public GradientSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
